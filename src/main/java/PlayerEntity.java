public class PlayerEntity extends Entity {
    private Game game;
    public PlayerEntity(Game g, String r, int newX, int newY, int hp) {
        super(r, newX, newY);
        game = g;
        this.hp = hp;
    }

    public void move(long delta) {
        // Each return skips the whole step, so movement away from an edge still proceeds.
        if ((dx < 0) && (x < 10)) {
            return;
        }
        // The field is windowDimensions + widthAddition wide but only windowDimensions tall.
        if ((dx > 0) && (x > windowDimensions + widthAddition - 60)) {
            return;
        }
        if ((dy < 0) && (y < 20)) {
            return;
        }
        if ((dy > 0) && (y > windowDimensions - 60)) {
            return;
        }
        super.move(delta);
    }

    public void collidedWith(Entity other) {}
}
