public class PlayerEntity extends Entity {
    private Game game;
    public PlayerEntity(Game g, String spritePath, int newX, int newY, int hp) {
        super(spritePath, newX, newY);
        game = g;
        this.hp = hp;
    }

    public void move(long delta) {
        // Only the part of the step toward an edge is dropped, so movement away from it or along it still proceeds.
        if ((dx < 0) && (x < 10)) {
            dx = 0;
        }
        // The field is windowDimensions + widthAddition wide but only windowDimensions tall.
        if ((dx > 0) && (x > windowDimensions + widthAddition - 60)) {
            dx = 0;
        }
        if ((dy < 0) && (y < 20)) {
            dy = 0;
        }
        if ((dy > 0) && (y > windowDimensions - 60)) {
            dy = 0;
        }
        super.move(delta);
    }

    public void collidedWith(Entity other) {}
}
