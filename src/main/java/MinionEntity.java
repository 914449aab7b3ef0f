public class MinionEntity extends Entity{
	private Game game; 
	private Entity associatedPlayer;
	
	public MinionEntity(Game g, String spritePath, int newX, int newY, Entity associatedPlayer) { //Standard constructor.
		super(spritePath,newX,newY);
		game = g;
		hp = 999999;
		this.associatedPlayer = associatedPlayer;
	}

	public void collidedWith(Entity other) {
		//Minions can't actually be vaporized, so this doesn't really matter.
	}
	
	public void move(long delta) {
		// Distance is measured to a point 25 px right of and 20 px below the player's corner.
		double playerDistance = Math.pow(this.getX() - (associatedPlayer.getX() + 25), 2) + Math.pow(this.getY() - (associatedPlayer.getY() + 20), 2);
		//PlayerDistance is the squared distance to the player.
		
		if (playerDistance > 4500) { //If we're too far away from the player, set a positive velocity towards it.
			// Direction is compared against the player's corner, not the offset point above.
			setHorizontalMovement(this.getX() < associatedPlayer.getX() ? 300 : -300); //Horizontal/vertical movement depends on the difference between x/y. 
			setVerticalMovement(this.getY() < associatedPlayer.getY() ? 300 : -300);
		}
		else if (playerDistance < 3300){ //If we're too close, set a negative velocity away from the player.
			setHorizontalMovement(this.getX() < associatedPlayer.getX() ? -300 : 300);
			setVerticalMovement(this.getY() < associatedPlayer.getY() ? -300 : 300);
		}
		else {
			setHorizontalMovement(0);
			setVerticalMovement(0);
		}
		super.move(delta);

	}
	
}
