public class BombPowerup extends Entity {
	private Game game;
	
	//Args: Its parent, Its sprite filepath, its x and y coordinates.
	public BombPowerup(Game g, String spritePath, int newX, int newY) {
		super(spritePath, newX, newY); //Standard procedure.
		game = g;
		isPowerup = true;
		hp = 99999; 
	}

	public void collidedWith(Entity other) {
		if(other instanceof PlayerEntity) { //Only cares about the player.
			if(collidesWith(other)) {
				game.removeEntity(this);
				game.currentWeapon = "sprites/bombShot.png";
				// Each bomb pickup adds 200 ms. Enemy firing reads the same interval, so enemy
				// volleys slow down too.
				game.firingInterval = game.firingInterval + 200;
			}
		}
		
	}
}
