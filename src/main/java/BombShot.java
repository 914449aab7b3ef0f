/**
 * Moves a player bomb until it leaves the play area; on touching a rammer or shooter it spawns an
 * explosion and queues its own removal.
 */
public class BombShot extends Entity {
	private Game game;

	public BombShot(Game g, String spritePath, int newX, int newY) {
		super(spritePath, newX, newY);
		game = g;
		// The huge hp keeps the game loop's below-one hp sweep from removing the bomb.
		hp = 999999999;
	}
	
	public void move(long delta) {
		if ((x < -25) || (y < -25) || (x > windowDimensions + widthAddition) || (y > windowDimensions)) {
			game.removeEntity(this);
		}

		super.move(delta);

	}

	@Override
	public void collidedWith(Entity other) {
		if(other instanceof RammerEntity || other instanceof ShooterEntity) {
			if (this.collidesWith(other)) {
				game.entities.add(new ExplosionEntity(game,"sprites/explosion.png",(int) (this.x - 50), (int) (this.y - 50)));
				game.removeEntity(this);
			}
		}
		
		
	}
	
	
	
}
