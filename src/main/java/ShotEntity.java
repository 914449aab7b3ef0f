/**
 * Player projectile that removes itself once off-screen, and that reports a hit of its damage to
 * the game and removes itself when it overlaps a Rammer or Shooter.
 */
public class ShotEntity extends Entity {
    private Game game;
    public int damage;

    public ShotEntity(Game g, String spritePath, int newX, int newY) {
        super(spritePath, newX, newY);
        game = g;
        hp = 999999999;
        damage = 1;
    }

    public void move(long delta) {
        // The bounds allow 25 pixels past the top and left edges, and the step below still runs
        // after removal is requested.
        if((x < -25) || (y < -25) || (x > windowDimensions + widthAddition) || (y > windowDimensions)) {
            game.removeEntity(this);
        }
        super.move(delta);
    }


    public void collidedWith(Entity other) {
        if ((other instanceof RammerEntity) || (other instanceof ShooterEntity)) {
            if (collidesWith(other)) {
                game.notifyShotHit(other, damage);
                game.removeEntity(this);
            }
        }
    }
}
