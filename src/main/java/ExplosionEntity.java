public class ExplosionEntity extends Entity {
	private Game game;
	public int damage;
	private int timeAlive;

	public ExplosionEntity(Game g, String spritePath, int newX, int newY) {
		super(spritePath, newX, newY);
		game = g;
		timeAlive = 0;
		hp = 999999999;
		damage = 1;
	}
	
	public void move(long delta) {
		timeAlive = (int) (timeAlive + delta);
		super.move(delta);
		if (timeAlive > 400) {
			game.removeEntity(this);
		}

	}
	
	@Override
	public void collidedWith(Entity other) {
		// Move runs before collision each frame, so damage stops once a frame delta of 3 ms or
		// more has been added.
		if (timeAlive < 3) { //An explosion only deals damage right after it is spawned.
			if(this.collidesWith(other) && !(other instanceof BombShot) && !(other instanceof PlayerEntity)) { //We do not cause other explosion shots to detonate, or damage players.
				other.damageHP(damage);
			}
		}
		
	}
	
	
	
}
