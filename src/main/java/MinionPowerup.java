/**
 * Pickup that, once the player overlaps it, removes itself from the game, asks the game to create
 * a minion and sets the game's minionExists flag.
 */
public class MinionPowerup extends Entity{
    private Game game;
    public MinionPowerup(Game g, String spritePath, int newX, int newY) {
        super(spritePath, newX, newY);
        game = g;
        isPowerup = true;
        hp = 99999;
    }

    public void collidedWith(Entity other) {
        if((other instanceof PlayerEntity) && collidesWith((other))) {
            game.removeEntity(this);
            game.createMinion();
            game.minionExists = true;
        }
    }
}
