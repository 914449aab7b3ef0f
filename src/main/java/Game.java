import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.MouseInfo;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferStrategy;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Game extends Canvas {

	private BufferStrategy strategy;
	/**
	 * This gates input, movement, the HUD, firing and wave spawning. It is true on the start and
	 * loss screens.
	 */
	private boolean waitingForKeyPress=true; 
	private boolean isFirstGame = true;
	private boolean leftPressed = false; 
	private boolean rightPressed = false; 
	private boolean upPressed = false; 
	private boolean downPressed = false; 
	private boolean fireAttack = false; 
	/**
	 * This blocks minion powerups from spawning and is reset by startGame.
	 */
	public boolean minionExists = false;
	private int waveNumber = 0;
	private int enemyNumber = 5;
	/**
	 * These are the enemies left in the current wave. The next wave spawns only when this is
	 * exactly 0.
	 */
	private int currentEnemyNumber = 5;
	private int score = 0;
	private double mouse_x, mouse_y; //Mouse position relative to the window.

	private Entity player; 
	private boolean gameRunning= true;
	public ArrayList<Entity> entities = new ArrayList<Entity>(); 
	/**
	 * Removal is deferred to the end of the frame, so entities aren't removed while index loops
	 * walk the list. Duplicates are harmless to removeAll.
	 */
	public ArrayList<Entity> removeEntities = new ArrayList<Entity>(); 
	/**
	 * Each frame holds this while it walks the entity list, and a restart from the key listener
	 * holds it while it rebuilds the list. It is fair, so a restart waits for one frame at most.
	 */
	private ReentrantLock entitiesLock = new ReentrantLock(true);
	private double moveSpeed = 230;//How quickly the drone can move. (Vertical & Horizontal)
	private long lastFire = 0;
	private long enemyLastFire = 0; 
	/**
	 * This is raised by bomb pickups and also read by enemyTryToFire.
	 */
	public long firingInterval = 500;
	/**
	 * fireShot, tryToFire and spawnWave branch on this path.
	 */
	public String currentWeapon = "sprites/shot.png";
	private String message = "INSTRUCTIONS: Use the W, A, S, and D keys to move the ship up, left, right, and down. ";
    private String message2 = "Aim with the mouse, click to fire. Touch power-up bubbles to gain powerups.";
    public int windowDimensions = 900; //The size of the "action" box of the game.
    public int widthAddition = 700; //The size of the UI area shown to the right.
    Component contentPane;
    

	public Game() {
		// create a frame to contain our game
		JFrame container = new JFrame("Space Invaders Varient");
		container.getContentPane().addMouseListener(new ClickListener());
		
		// get hold the content of the frame and set up the resolution of the game
		JPanel panel = (JPanel) container.getContentPane();
		// Mouse coordinates are taken relative to this pane's screen position.
		contentPane = panel;
		panel.setPreferredSize(new Dimension(windowDimensions+widthAddition,windowDimensions));
		panel.setLayout(null); //no layout is necessary.
		// setup our canvas size and put it into the content of the frame
		setBounds(0,0,windowDimensions+widthAddition,windowDimensions);
		panel.add(this);

		// Tell AWT not to bother repainting our canvas since we're
		// going to do that our self in accelerated mode
		setIgnoreRepaint(true);

		// finally make the window visible 
		container.pack();
		container.setResizable(false);
		container.setVisible(true);

		// add a listener to respond to the user closing the window. If they
		// do we'd like to exit the game
		container.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0); //Exit program.
			}
		});

		
		addKeyListener(new KeyInputHandler()); //All of these functions and classes simply handle user input.
		addMouseListener(new ClickListener());

		// request the focus so key events come to the game
		requestFocus();

		// create the buffering strategy which tells java how would you display it.
		createBufferStrategy(2);
		// This is created after setVisible, because a buffer strategy needs a displayable
		// component.
		strategy = getBufferStrategy();

		// initialize entities
		initEntities();
		// This never returns while gameRunning is true, so the loop runs on the thread that
		// constructed Game.
		gameLoop();
		
	}

	private void initEntities() { //Initializes entities. Creates the player.
		player= new PlayerEntity(this,"sprites/Player.png",450,450,5);
		entities.add(player);	
	}

	public void removeEntity(Entity entity) {
		removeEntities.add(entity); //Puts an entity on a "hitlist", to be destroyed later.
	}

	public void notifyDeath() { //Informs the player that they died. Resets the game to a restartable position.
		// waveNumber was already incremented when the current wave spawned, so dying in wave 3
		// reports 2.
		message = "You fell to " + (waveNumber - 1) + " waves of enemies, racking up " + score + " points in the process!";
		waitingForKeyPress = true;
	}
	
	public void notifyShotHit(Entity hitEntity, int damage){ //Does damage to the enemy who got shot. 
		hitEntity.damageHP(damage);
	}

	private void tryToFire() { //This function handles the player attempting to fire.
		if (System.currentTimeMillis() - lastFire < firingInterval) {
			return; //Do not fire unless it has been "firingInterval" since the last shot.
		}

		lastFire = System.currentTimeMillis(); //Set the new last shot time.
		
		// One click fires from every player and minion at once, all sharing one cooldown.
		for (int i = 0; i < entities.size(); i++) {
			if (entities.get(i) instanceof PlayerEntity) { //If this is a player...
				if (currentWeapon.contains("sprites/bombShot.png")) { //Through using powerups a player's weapon might change.
					fireShot(entities.get(i), calculateXandY(300, entities.get(i))); //Bomb shots travel slower than regular shots.
				}
				else {
					fireShot(entities.get(i), calculateXandY(350, entities.get(i))); //Calculates the target to shoot at with respect to the mouse.
				}
			}
			if (entities.get(i) instanceof MinionEntity) {
				fireShot(entities.get(i), calculateXandY(350, entities.get(i))); //Minions fire toward the mouse too.
			}
		}
		

	}
	
	public void enemyTryToFire() { //This (loosely) lets a "shooter" enemy try to fire.
		
		// One timer covers all shooters, and when it passes every shooter fires in the same
		// volley.
		if (System.currentTimeMillis() - enemyLastFire < (firingInterval + 200) || waitingForKeyPress == true) {
			return; //Once again, if not ready to fire again, exit.
		}

		enemyLastFire = System.currentTimeMillis(); //Set shot timer.
		
		for (int i = 0; i < entities.size(); i++) {
			if (entities.get(i) instanceof ShooterEntity) {
				// This overload returns a vector from the player toward the shooter, which
				// fireEnemyShot negates.
				fireEnemyShot(entities.get(i), calculateXandY(300, entities.get(i), player)); //The only difference between this and fire shot really is the target depends on the player.
			//Plus an enemy shot is slower than a normal shot.
			}
		}
		
	}


	public void fireShot(Entity firer, int[] shotSpeeds) { //firer is the entity that is firing. shotSpeeds holds the vertical and horizontal speeds of the shot.
		if (currentWeapon == "sprites/shot.png") {
			ShotEntity shot = new ShotEntity(this, currentWeapon, firer.getX() + firer.getWidth()/3, firer.getY() + firer.getHeight()/3); //We fire from near the middle of the sprite.
			entities.add(shot);
			shot.setVerticalMovement(shotSpeeds[0]); //These method lets x and y determine the direction that the shot goes, to make it angular.
			shot.setHorizontalMovement(shotSpeeds[1]);
		}
		else {
			BombShot shot = new BombShot(this, currentWeapon, firer.getX() + firer.getWidth()/3, firer.getY() + firer.getHeight()/3); //Same, but fires a bomb shot.
			entities.add(shot);
			shot.setVerticalMovement(shotSpeeds[0]);
			shot.setHorizontalMovement(shotSpeeds[1]);
		}
		
		// fireAttack only clears once a shot is made, so a click during cooldown fires as soon as
		// the cooldown ends.
		fireAttack = false; 
		
	}

	public void fireEnemyShot(Entity firer, int[] shotSpeeds) { //Does basically the same thing as fireShot() but fires an enemy shot.
		enemyShotEntity enemyShot = new enemyShotEntity(this, firer.getX() + firer.getWidth()/3, firer.getY() + firer.getHeight()/3);
		entities.add(enemyShot);
		enemyShot.setVerticalMovement(shotSpeeds[0] * -1); //Negated because the given speeds point from the target back to the firer.
		enemyShot.setHorizontalMovement(shotSpeeds[1] * -1);
		
	}
	
	/**
	 * The result is {vertical, horizontal}, pointing from target toward turner, and each part is
	 * truncated. A target 100 px left of the turner at speed 300 gives {0, 300}.
	 */
	public int[] calculateXandY(int speed, Entity turner, Entity target) {
		double angle = Math.atan2(turner.getY() + turner.getHeight()/2 - (target.getY() + target.getHeight()/2) , turner.getX() + turner.getWidth()/2 - (target.getX() + target.getWidth()/2));
		int[] xAndY = new int[2];
		xAndY[0] = (int) (speed * Math.sin(angle));
		xAndY[1] = (int) (speed * Math.cos(angle));
		return xAndY;
	}
	
	/**
	 * This points from the aimer's center to the mouse. With the mouse straight above at speed
	 * 350, it gives {-350, 0}.
	 */
	public int[] calculateXandY(int speed, Entity mouseAimer) { //Returns an array, prescribing the correct speed our object needs to travel an angle towards the mouse.
		double angle = Math.atan2(mouse_y - (mouseAimer.getY() + mouseAimer.getHeight()/2) , mouse_x - (mouseAimer.getX() + mouseAimer.getWidth()/2));
		int[] xAndY = new int[2];
		xAndY[0] = (int) (speed * Math.sin(angle));
		xAndY[1] = (int) (speed * Math.cos(angle));
		return xAndY;
	}
	
	public double calculateAimedAngle(Entity turner, Entity target) {
		// This uses top-left corners. The added 90 degrees makes a target straight above give an
		// angle of 0.
		return Math.atan2(target.getY() - turner.getY(), target.getX() - turner.getX()) + Math.toRadians(90); //Tweak the degrees so the drone aligns.
	}
	public double calculateMouseAngle(Entity turner) { //Returns a radian value incorperating the angle between the mouse and where the drone is facing.
		// This uses the same offset, but measured from the turner's center.
		return Math.atan2(mouse_y - turner.getY() - turner.getHeight()/2, mouse_x - turner.getX() - turner.getWidth()/2) + Math.toRadians(90); //Tweak the degrees so the drone aligns.
	}

	public void createMinion() { //As the name suggests, creates a new minion.
		// The minion is placed 10 px right of and below the player's corner.
		MinionEntity newMinion = new MinionEntity(this, "sprites/MinionEntity.png",player.getX() + 10, player.getY() + 10, player);
		entities.add(newMinion);

	}
	
	private void spawnWave() { //Manages spawning powerups, a list of enemies, and spawning new waves. 
		for (int i = 0; i < entities.size(); i++) {
			if (entities.get(i) instanceof BombPowerup || entities.get(i) instanceof MinionPowerup || entities.get(i) instanceof HealPowerup) {
				entities.remove(i); //We don't allow powerups to permeate between levels, so remove them at the start of a level.
			}
		}
		
		// With the default sizes, x falls in 50 to 1549 and y in 50 to 799.
		int powerupX = (int) ((Math.random() * (windowDimensions + widthAddition - 100))+ 50); //Spawn the powerups away from the edges of the window.
		int powerupY = (int) ((Math.random() * (windowDimensions - 150))+ 50);
		// There is at most one powerup per wave: the top third gives a minion and the bottom third
		// a bomb. A ruled-out choice falls through to heal, which needs a hurt player.
		double random = Math.random();
		
		if (random > 0.666666 && minionExists == false) { //Spawn a minion powerup, but only if there isn't a minion present.
			MinionPowerup minion = new MinionPowerup(this, "sprites/MinionPowerup.png", powerupX, powerupY);
			entities.add(minion);
		}
		else if (currentWeapon.contentEquals("sprites/shot.png") && random < 0.333333) { //A bomb powerup only spawns if the player still has the regular shot.
			BombPowerup bomb = new BombPowerup(this, "sprites/BombPowerup.png", powerupX, powerupY);
			entities.add(bomb);
		}
		else if (player.getHP() < 5) { //...Otherwise spawn a heal powerup if the player's health isn't full.
			HealPowerup heal = new HealPowerup(this, "sprites/HealPowerup.PNG", powerupX, powerupY);
			entities.add(heal);
		}
		
		for (int i = 0; i < enemyNumber; i++) {
			if (Math.random() < 0.5) { //50% chance to spawn a Shooter, resides in same function as rammer because the spawning conditions are the same.
				ShooterEntity newShooter = new ShooterEntity(this,"sprites/ShooterEntity.png", 3, player);
				entities.add(newShooter);	
			}
			else { //...Otherwise spawn a rammer enemy.
				RammerEntity newRammer= new RammerEntity(this,"sprites/RammerEntity.png", 4); //Its motion is set towards the player in the game loop, so it rams the player.
				entities.add(newRammer);
			}	
		}
		// This is set before the increment below, so waves hold 5, 7, 9 enemies and so on.
		currentEnemyNumber = enemyNumber;
		waveNumber++; //Advances the wave number and increases difficulty.
		enemyNumber += 2;
	}
	
	/**
	 * The main game loop!
	 */
	public void gameLoop() {
		long lastLoopTime = System.currentTimeMillis(); //System time lets this program determine how far to calculate an entity's position correctly.
		int leftRight = 0; //Player initializes with no movement until a motion-based key is pressed.
		int upDown = 0;
		int[] entityDirection = new int[2];
		// main loop
		while (gameRunning) {
			
			entitiesLock.lock();
			try {
			
			// Pointer position minus the pane's screen position gives pane coordinates, which
			// match the canvas placed at 0,0.
			mouse_x = MouseInfo.getPointerInfo().getLocation().x - contentPane.getLocationOnScreen().x;
			mouse_y = MouseInfo.getPointerInfo().getLocation().y - contentPane.getLocationOnScreen().y;
				

			// work out how long its been since the last update, this
			// will be used to calculate how far the entities should
			// move this loop
			long delta = System.currentTimeMillis() - lastLoopTime;
			lastLoopTime = System.currentTimeMillis();

			// get the graphics context for the accelerated surface and make it black
			Graphics2D g2d = (Graphics2D) strategy.getDrawGraphics();
			g2d.setColor(Color.black);
			g2d.fillRect(0, 0, windowDimensions + widthAddition, windowDimensions);

			// move each entity --> Movement and GUI code!
			if (waitingForKeyPress == false) { //No movement or interface indicators when waiting to start the game.
				for (int i = 0; i < entities.size(); i++) {
					Entity entity = entities.get(i); //Get this entity...

					if (entity instanceof RammerEntity) {
						// The rammer is re-aimed each frame at 150 px/s. This overload points from
						// the rammer toward the player.
						entityDirection = calculateXandY(150, player, entity);
						entity.dy = entityDirection[0]; //Let it choose which direction it should go in. (Angled directly towards the player)
						entity.dx = entityDirection[1]; //This makes it want to ram the player!
					}
						
					entity.move(delta); //And move it.
				}
					g2d.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30)); //Let's make some random text show up in-game to remind the player of what they need to know.
					g2d.setColor(Color.white);
					g2d.drawString("Score: " + score, 10, windowDimensions - 15);
					g2d.drawString("Wave " + waveNumber, 10, windowDimensions - 45); //Score + Wave number.
					g2d.drawString("Health: ", (windowDimensions + widthAddition) - g2d.getFontMetrics().stringWidth("Health: ") - 200, windowDimensions - 15);
					g2d.setColor(Color.red);
					g2d.fillRect(windowDimensions + widthAddition - 200, windowDimensions - 45, 195, 40); //Health bars beyond the graphics, in the UI.
					g2d.setColor(Color.green);
					// This multiplies before dividing to keep precision, so hp 3 gives 117 of 195
					// px.
					g2d.fillRect(windowDimensions + widthAddition - 200, windowDimensions - 45, (195 * player.getHP()) / 5, 40); 																					//What % of the health bar does the player have?
			}
			
			for (int i = 0; i < entities.size(); i++) { //Draw all the entities to the graphics handler.
				Entity entity = entities.get(i);
				double radianAngle = 0;
				if (entity instanceof PlayerEntity || entity instanceof MinionEntity) {
					radianAngle = calculateMouseAngle(entity); //Player and minion are always facing the mouse position.
				}
				if (entity instanceof RammerEntity || entity instanceof ShooterEntity) {
					radianAngle = calculateAimedAngle(entity, player); //...However enemies always face the player.
				}
				// The sprite rotates about its center, and the undo below uses the same point.
				g2d.rotate(radianAngle, entity.getX() + entity.getWidth()/2, entity.getY() + entity.getHeight()/2); //Rotate the graphics.
				entity.draw(g2d);
				g2d.rotate(-radianAngle, entity.getX() + entity.getWidth()/2, entity.getY() + entity.getHeight()/2); //"Undo" the rotation of the graphics handler, otherwise every object after this one will be tilted.
			}

			// brute force collisions, compare every entity against
			// every other entity. If any of them collide notify 
			// both entities that the collision has occured
				for (int i = 0; i < entities.size() ; i++) {
					// Starting at i + 1 visits each pair once, and both sides are notified.
					// Explosions added during this pass are still reached because size is reread.
					for (int j = i + 1; j < entities.size(); j++) {
						try {
							Entity me = entities.get(i);
							Entity him = entities.get(j);
							me.collidedWith(him);
							him.collidedWith(me); //This should handle all possible collisions. It couldn't be simpler--each pair tests for collisions with another.
						}
						catch (Exception e) {
							//Something happened. This catch is probably on the lines of an out of bounds event.
							System.out.println("Out of Bounds Event");
						}
					
					}
				}
				
				for (int i = 0; i < entities.size(); i++) {
					Entity currentEntity = entities.get(i);
					
					// Any non-player entity below 1 hp counts as a kill, not only enemies. It is
					// counted once, since the flush below follows in the same frame.
					if (currentEntity.getHP() < 1) { //Loop through every entity, did any just die?
						if (!(currentEntity instanceof PlayerEntity)) { //Non-player entities are removed; the player's death ends the game.
							removeEntity(currentEntity);
							currentEnemyNumber--; //An enemy died. Lowered currentEnemyNumber.
							score = score + 10; //Adds score for each enemy that dies.
						}
						else {
							// This repeats every frame while the player's hp stays below 1,
							// because the player is never removed.
							notifyDeath();
						}
					}
				}
				
				// Anything queued earlier this frame, including by collisions, is removed here.
				entities.removeAll(removeEntities); //Destroy any objects that have died.
				removeEntities.clear();
				for (int i = 0; i < entities.size(); i++) {
					Entity currentEntity = entities.get(i);
					if(currentEntity instanceof ShooterEntity) { //The percent chance to go into enemyTryToFire.
						// Each shooter adds a 1% chance per frame, so larger waves reach the
						// shared cooldown sooner.
						if (Math.random() < 0.01) {
							enemyTryToFire();
						}
					}
				}
				
				if (waitingForKeyPress) { //"Press any key to start a new game":
					g2d.setColor(Color.white);
					g2d.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 20)); //Indicates where to press a key to start the game.
					if (isFirstGame) {
						g2d.drawString(message, findMiddleMessageX(message, g2d), 100); //Draws the instructions and the indicator to start the game.
						g2d.drawString(message2, findMiddleMessageX(message2, g2d), 120); //These lines center the two messages.
						g2d.drawString("Press any key to start.", ((windowDimensions + widthAddition) - g2d.getFontMetrics().stringWidth("Press any key to start (another) game.")) / 2 + 50, 800); //Centered using a longer string's width, shifted right by 50.
					}
					else{ //This is the message that shows up upon losing, when it is possible to play again.
						g2d.setColor(Color.GREEN);
						g2d.drawString(message, findMiddleMessageX(message, g2d), 780); //Alerts the player that they died.
						// A second keystroke is needed because pressCount resets to 0 on every
						// start.
						g2d.drawString("Double-tap any key to start another game.", ((windowDimensions + widthAddition) - g2d.getFontMetrics().stringWidth("Double-tap any key to start another game.")) / 2, 800);
						g2d.drawString("Press escape to turn off game.", ((windowDimensions + widthAddition) - g2d.getFontMetrics().stringWidth("Press escape to turn off game.")) / 2, 820);
						g2d.setColor(Color.WHITE);
					}
				}
				
			// clear graphics and flip on screen
			g2d.dispose();
			strategy.show();

			// resets movement
			// player should not keep moving without
			// user input

			leftRight = 0;
			upDown = 0; 

			///////////////////////////
			// CHECK MOVEMENT
			////////////////////////////
			if (leftPressed) {
				leftRight = (int) (leftRight - moveSpeed);
			}
			
			if (rightPressed) {
				leftRight = (int) (leftRight + moveSpeed);
			}
			
			if (upPressed) {
				upDown = (int) (upDown - moveSpeed);
			}
			
			if (downPressed) {
				upDown = (int) (upDown + moveSpeed);
			}
			
			player.setHorizontalMovement(leftRight); //Set how the player moves. (moveSpeed along each axis).
			player.setVerticalMovement(upDown);
			
			if (fireAttack) {
				tryToFire();
			}
			
			// waveNumber 0 starts the first wave right after startGame.
			if ((currentEnemyNumber == 0 || waveNumber == 0) && waitingForKeyPress == false) {
				spawnWave(); //If no enemies remain the game starts the next wave.
			}
			}
			finally {
				entitiesLock.unlock();
			}
		}
	}
	
	/**
	 * This is called from the key listener, holding entitiesLock. It resets the flags too, because
	 * key events are ignored while waiting, so releases there are lost.
	 */
	private void startGame() { //Function to start the game. Could be called at the loss screen, or at the start screen.
		entities.clear();
		initEntities();
		leftPressed = false;
		rightPressed = false;
		downPressed = false;
		upPressed = false;
		fireAttack = false;
		waveNumber = 0;
		score = 0;
		enemyNumber = 5;
		currentEnemyNumber = 5;
		isFirstGame = false;
		minionExists = false;
		currentWeapon = "sprites/shot.png";
		// This undoes any bomb pickup slowdowns.
		firingInterval = 500;
	}
	
	private int findMiddleMessageX(String middleMessage, Graphics2D g2d) { //Centers a string to be printed to the screen on-axis. (The Y remains unaffected.)
		return ((windowDimensions + widthAddition) - g2d.getFontMetrics().stringWidth(middleMessage)) / 2;
	}
	
	private class KeyInputHandler extends KeyAdapter { //A class responsible for listening and callingevents when keys are pressed.
		/**
		 * This starts at 1 so the first game starts on a single keystroke. keyTyped sets it to 0
		 * on each start.
		 */
		private int pressCount = 1; 
		public void keyPressed(KeyEvent e) {
			if (waitingForKeyPress) { //We don't care about what key a player presses (other than escape).
				return;
			}
			
			if (e.getKeyCode() == KeyEvent.VK_LEFT) { //Sets the directional booleans based on which key is pressed. 
				leftPressed = true;
			}
			
			if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
				rightPressed = true;
			}
			
			if (e.getKeyCode() == KeyEvent.VK_UP) {
				upPressed = true;
			}
			
			if (e.getKeyCode() == KeyEvent.VK_DOWN) {
				downPressed = true;
			}
			
			if (e.getKeyCode() == KeyEvent.VK_A) {
				leftPressed = true;
			}
			
			if (e.getKeyCode() == KeyEvent.VK_D) {
				rightPressed = true;
			}
			
			if (e.getKeyCode() == KeyEvent.VK_W) {
				upPressed = true;
			}
			
			if (e.getKeyCode() == KeyEvent.VK_S) {
				downPressed = true;
			}
			
		}

		public void keyReleased(KeyEvent e) {

			if (waitingForKeyPress) { //Same as keyPressed, we don't care.
				return;
			}

			if (e.getKeyCode() == KeyEvent.VK_LEFT) { //Indicates the direction is no longer pressed by setting the booleans again.
				leftPressed = false;
			}
			
			if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
				rightPressed = false;
			}
			
			if (e.getKeyCode() == KeyEvent.VK_UP) {
				upPressed = false;
			}
			
			if (e.getKeyCode() == KeyEvent.VK_DOWN) {
				downPressed = false;
			}
			
			if (e.getKeyCode() == KeyEvent.VK_A) {
				leftPressed = false;
			}
			
			if (e.getKeyCode() == KeyEvent.VK_D) {
				rightPressed = false;
			}
			
			if (e.getKeyCode() == KeyEvent.VK_W) {
				upPressed = false;
			}
			
			if (e.getKeyCode() == KeyEvent.VK_S) {
				downPressed = false;
			}

		}

		public void keyTyped(KeyEvent e) {
			
			if (waitingForKeyPress) { //If the player presses another key two times after the game ends we reset the game and restart it.
				if (pressCount == 1) {
					entitiesLock.lock(); //No frame may see the game started before its new player is in place.
					try {
						waitingForKeyPress = false;
						startGame();
					}
					finally {
						entitiesLock.unlock();
					}
					pressCount = 0;
				}
				else {
					pressCount++;
				}
			}

			// This is checked even during play, so escape always exits.
			if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
				System.exit(0); //Force exit the program.
			}
		}
	}

	private class ClickListener extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			if (waitingForKeyPress) { //Only if the player's actually playing does the player fire off a shot.
				return;
			}
			fireAttack = true;
		}
	}

	public static void main(String argv[]) {
		new Game();
	}
}
