/**
 * Enemy whose velocity is set from a caller-supplied pair on each move; touching the player costs
 * the player 1 hp and costs itself 999999.
 */
public class RammerEntity extends Entity{
    private Game game;
    public RammerEntity(Game g, String spritePath, int hp) {
        super(spritePath);
        game = g;
        this.hp = hp;
    }

    public void move(long delta, int playerXandY[]) {
        // The array needs at least two entries: index 0 and index 1.
        dx = playerXandY[0];
        dy = playerXandY[1];
        super.move(delta);
    }

    public void collidedWith(Entity other) {
        if ((other instanceof PlayerEntity) && collidesWith(other)) {
            other.damageHP(1);
            damageHP(999999);
        }
    }
}
