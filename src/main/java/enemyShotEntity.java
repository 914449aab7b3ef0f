/**
 * Enemy projectile with a fixed sprite and damage 1 that leaves the game once off-screen, and that
 * reports a hit and removes itself when it touches the player.
 */
public class enemyShotEntity extends Entity {
    private Game game;
    public int damage;

    public enemyShotEntity( Game g, int newX, int newY) {
        super("sprites/enemyShot.png", newX, newY);
        game = g;
        hp = 999999999;
        damage = 1;
    }

    public void move(long delta) {
        if((x < -25) || (y < -25) || (x > windowDimensions + widthAddition) || (y > windowDimensions)) {
            game.removeEntity(this);
        }
        super.move(delta);
    }


    public void collidedWith(Entity other) {
        // Only the player is a target, so this shot passes through all other entities.
        if (other instanceof PlayerEntity) {
            if (collidesWith(other)) {
                game.notifyShotHit(other, damage);
                game.removeEntity(this);
            }
        }
    }
}
