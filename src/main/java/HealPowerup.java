/**
 * A pickup that, when touched by the player, heals 3 (capped at 5 by Entity.heal) and queues its
 * own removal.
 */
public class HealPowerup extends Entity{
	private Game game;
	
	public HealPowerup(Game g, String spritePath, int newX, int newY) { //Standard Constructor.
		super(spritePath, newX, newY, true);
		game = g;	
		hp = 999999999;
	}
		
	@Override
	public void collidedWith(Entity other) {
		if (collidesWith(other)) {
			if (other instanceof PlayerEntity) {
				other.heal(3);
				game.removeEntity(this);
			}
		}
	}
	
}
