import java.awt.Graphics;
import java.awt.Rectangle;

public abstract class Entity {
	protected double x, y;
	protected Sprite sprite;
	protected double dx, dy, angle;
	protected int index, hp, width, height;
	protected boolean isPowerup;
	/**
	 * These two rectangles are reused on every collision test instead of allocating two per pair.
	 */
	private Rectangle me = new Rectangle();
	private Rectangle him = new Rectangle();
    /**
     * These must match Game's fields of the same name, because entities use these copies for
     * bounds and spawn points.
     */
    public int windowDimensions = 900; //The size of the "action" box of the game.
    public int widthAddition = 700; //The size of the UI area shown to the right.
	public Entity(String spritePath, int newX, int newY) { //Standard Entity Constructor--gets placed at the given coordinates.
		x= newX;
		y= newY;
		sprite = SpriteStore.get().getSprite(spritePath);
		width = sprite.getWidth();
		height = sprite.getHeight();
		angle = 0; 
	}
	
	/**
	 * Width and height stay 0 here, so collision uses the sprite's size directly instead.
	 */
	public Entity(String spritePath, int newX, int newY, boolean powerUp) { //This constructor is for powerups; it does not set width and height.
		x= newX;
		y= newY;
		sprite = SpriteStore.get().getSprite(spritePath);
		isPowerup = powerUp;
	}
	
	/**
	 * Field initializers have run by now, so enemySpawnPoint sees the window sizes.
	 */
	public Entity(String spritePath) { //This Entity constructor places the entity at a random point along the window border.
		int[] coordinate = enemySpawnPoint();
		x= coordinate[0];
		y= coordinate[1];
		sprite = SpriteStore.get().getSprite(spritePath);
		width = sprite.getWidth();
		height = sprite.getHeight();
		angle = 0; 
	}
	
	public void move(long delta) { //General movement function.
		// Example: a dx of 230 over a 20 ms frame moves 4.6 pixels.
		x += delta * dx / 1000.0; //delta is in milliseconds, so we divide by 1000.
		y += delta * dy / 1000.0; //Essentially this moves an object, dx and dy pixels per second.
	}
	

	public void setHorizontalMovement(double newDX){ //Set how much this object moves horizontally per second.
		dx = newDX;
	}
	
	public void setVerticalMovement(double newDY){ //Set how much this object moves vertically per second.
		dy = newDY;
	}
	
	public double getHorizontalMovement() { //Get the previously set movement speed
		return dx;
	}
	
	public double getVerticalMovement() { //Get the previously set movement speed
		return dy;
	}	
	
	public int getX() { //Get the x value for this object.
		return (int) x;
	}
	
	public int getY() { //Get the y value for this object.
		return (int) y;
	}
	
	public int getHP() { //Get the health of the object.
		return hp;
	}
	
	/**
	 * There is no lower bound, so hp can go below zero.
	 */
	public void damageHP(int damage){ //Reduces the health of the object
		hp -= damage;
	}
	
	/**
	 * The cap of 5 is also the divisor for the health bar in Game.
	 */
	public void heal(int healAmount){ //Increases the health of the object, up to 5.
		hp += healAmount;
		if (hp > 5) {
			hp = 5;
		}
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	
	public void draw(Graphics g) {
		sprite.draw(g, (int) x, (int) y); //Draws the object.
	}
	
	public boolean collidesWith(Entity other) { //This function tests for any intersections between the entity and another.
		me.setBounds((int) x, (int) y, sprite.getWidth(), sprite.getHeight()); //"me.setBounds" and "him.setBounds" create rectangle-shaped hitbox areas for each object.
		him.setBounds(other.getX(), other.getY(), other.sprite.getWidth(), other.sprite.getHeight()); 

		return me.intersects(him); //Returns if the hitboxes intersect.
	}
	
	/**
	 * This is called for every pair each frame whether or not they overlap, so implementations
	 * must test collidesWith themselves.
	 */
	public abstract void collidedWith(Entity other);
	//Collided with forces each overriding entity to collect information about having collided with a class.
	
	
	//Generally this function manages entities spawning in a random spot along the border of the window.
	public int[] enemySpawnPoint() {
		int[] coordinate = new int[2];
		// Math.random() is below 1, so this yields 1 to 4 and the default branch is never taken.
		switch ((int) ((Math.random() * 4) + 1)) {
			case(1):
				// Spawns sit 60 px outside the edge, and x spans the full width including the UI
				// area.
				coordinate[0] = (int) (Math.random() * (windowDimensions + widthAddition));
				coordinate[1] = (-60);
				break;
			case(2):
				coordinate[0] = (windowDimensions + widthAddition) + 60;
				coordinate[1] = (int) (Math.random() * (windowDimensions));
				break;
			case(3):
				coordinate[0] = (int) (Math.random() * (windowDimensions + widthAddition));
				coordinate[1] = (windowDimensions) + 60;
				break;
			case(4):
				coordinate[0] = (-60);
				coordinate[1] = (int) (Math.random() * (windowDimensions));
				break;
			default:
				coordinate[0] = (-60);
				coordinate[1] = (-60);
				break;
		
		}
		return coordinate;
	}


}
