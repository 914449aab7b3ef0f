/**
 * Enemy that keeps a band of distance from the player entity given at construction. On each move
 * it steers at a fixed 150 per axis toward or away from that player, and it takes no action on
 * collisions.
 */
public class ShooterEntity extends Entity {
    private Game game;
    private Entity player;
    public ShooterEntity(Game g, String spritePath, int hp, Entity p) {
        super(spritePath);
        game = g;
        player = p;
        this.hp = hp;
    }

    public void move(long delta) {
        // The player's point is offset by (25, 20) before squaring; for example, a 300-pixel
        // horizontal gap gives 90000, which is under 100000, so it backs off.
        double playerDistance = Math.pow((getX() - (player.getX() + 25)),2) + Math.pow((getY() - (player.getY() + 20)), 2);
        // Squared distance: approach when too far, back off when too close, otherwise hold still
        if(playerDistance > 150000) {
            // Direction is picked per axis by comparing raw positions, so the diagonal speed
            // exceeds 150.
            setHorizontalMovement((getX() < player.getX() ? (150) : (-150)));
            setVerticalMovement(getY() < player.getY() ? (150) : (-150));
        } else if (playerDistance < 100000) {
            setHorizontalMovement((getX() < player.getX() ? (-150) : (150)));
            setVerticalMovement(getY() < player.getY() ? (-150) : (150));
        } else {
            setHorizontalMovement(0);
            setVerticalMovement(0);
        }
        super.move(delta);
    }

    public void collidedWith(Entity other) {

    }
}
