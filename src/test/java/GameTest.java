/*
 * Runs the real game inside the test JVM and checks it end to end. A daemon thread calls
 * Game.main, and findGame then caches the Game component and its JFrame. The tests act on that one
 * shared game through events dispatched to the component, Robot pointer moves and direct edits of
 * entity fields. They read its private state by reflection and its look by screen pixels. Each
 * play test begins with newGame, which forces a loss if a game is running and then types keys
 * until wave 1 starts. The game loop changes entities on its own thread, so every check polls with
 * waitFor; the rule tests instead call move and collidedWith directly on entities built outside
 * the loop.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * One test for each thing a player does, then the rules those rest on. The game is started once,
 * the way main starts it, and driven through the key and mouse listeners that its constructor
 * registered. The tests run in name order, so the launch test sees the start screen.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
	/**
	 * Colours as 24-bit RGB, compared exactly against pixel(), which masks off alpha; any change
	 * to the sprite or health bar colours breaks the screen checks.
	 */
	private static final int SHIP_BLUE = 0x1E90FF, HEALTH_GREEN = 0x00FF00;
	/**
	 * Set by findGame and shared by every test; they are static because JUnit builds a new test
	 * instance per method.
	 */
	private static Game game;
	private static JFrame frame;
	private static Robot robot;

	@BeforeClass
	public static void startTheGameAsMainDoes() throws Exception {
		Thread main = new Thread(() -> Game.main(new String[0])); //The constructor runs the loop and never returns.
		// As a daemon this thread never holds the JVM open after the tests end, even though the
		// loop never stops.
		main.setDaemon(true);
		main.start();
		robot = new Robot();
		// Waiting for player as well as the window keeps the first test from reading a game that
		// is still being built.
		waitFor("the game window", () -> findGame() && get("player") != null);
	}

	@Test
	public void job01LaunchShowsTheStartScreenWithTheShipFacingTheMouse() {
		assertEquals("Space Invaders Varient", frame.getTitle());
		assertEquals(1600, game.getWidth());
		assertEquals(900, game.getHeight());
		assertTrue(waiting());
		assertTrue((Boolean) get("isFirstGame")); //The screen with the instructions and "Press any key to start."
		Entity ship = player();
		// On the start screen the entity list holds only the ship: no enemies and no bubbles.
		assertEquals(List.of(ship), all(Entity.class));
		assertEquals(450, ship.getX());
		assertEquals(450, ship.getY());
		assertEquals(5, ship.getHP());
		// aimAt returns only once the loop has read the pointer, so the pixel polls below see
		// frames drawn with that aim.
		aimAt(475, 100); //Straight above the ship's centre: upright.
		// One probe sits just inside the ship's left edge at mid-height and one just above its top
		// on the centre line; an upright ship covers only the first, a quarter-turned one only the
		// second.
		waitFor("the ship upright", () -> pixel(452, 470) == SHIP_BLUE && pixel(475, 447) != SHIP_BLUE);
		aimAt(900, 470); //Level with its centre, to the right: a quarter turn.
		waitFor("the ship turned right", () -> pixel(452, 470) != SHIP_BLUE && pixel(475, 447) == SHIP_BLUE);
	}

	@Test
	public void job02AKeyStartsWaveOneWithFiveEnemiesAtTheBorder() {
		newGame();
		List<Entity> enemies = enemies();
		assertEquals(5, enemies.size());
		for (Entity enemy : enemies) {
			// The rectangle is the 1600 by 900 area inset 40 px on each side, so each enemy's
			// top-left corner must lie in the 40 px border band.
			assertFalse("an enemy inside the play area", new Rectangle(40, 40, 1520, 820).contains(enemy.getX(), enemy.getY()));
		}
		assertTrue(bubbles() <= 1);
		assertEquals(1, wave());
		assertEquals(0, score());
		// A pixel near the bottom-right corner shows the health bar colour.
		waitFor("a full health bar", () -> pixel(1590, 880) == HEALTH_GREEN);
	}

	@Test
	public void job03KeysMoveTheShipWhileHeld() {
		newGame();
		Entity ship = player();
		// Each row holds a key code and the horizontal and vertical speeds it should set; WASD and
		// the arrow keys must behave alike.
		int[][] keys = {{KeyEvent.VK_W, 0, -230}, {KeyEvent.VK_UP, 0, -230}, {KeyEvent.VK_A, -230, 0}, {KeyEvent.VK_LEFT, -230, 0},
				{KeyEvent.VK_S, 0, 230}, {KeyEvent.VK_DOWN, 0, 230}, {KeyEvent.VK_D, 230, 0}, {KeyEvent.VK_RIGHT, 230, 0}};
		for (int[] key : keys) {
			key(KeyEvent.KEY_PRESSED, key[0]);
			waitFor("movement " + key[1] + "," + key[2], () -> ship.getHorizontalMovement() == key[1] && ship.getVerticalMovement() == key[2]);
			key(KeyEvent.KEY_RELEASED, key[0]);
			// Waiting for the stop lets each row start from rest.
			waitFor("a stop", () -> ship.getHorizontalMovement() == 0 && ship.getVerticalMovement() == 0);
		}
		int x = ship.getX();
		long start = System.nanoTime();
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_D);
		waitFor("115 px to the right", () -> ship.getX() >= x + 115);
		// 115 px at 230 px/s takes 0.5 s; the 0.15 s tolerance absorbs frame timing.
		assertEquals(0.5, (System.nanoTime() - start) / 1e9, 0.15); //230 px/s
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_D);
		waitFor("a stop", () -> ship.getHorizontalMovement() == 0);
		int stoppedAt = ship.getX();
		Entity enemy = enemies().get(0);
		// An enemy moving 3 px proves that frames ran, so an unchanged ship x shows it does not
		// drift after the key is released.
		waitFor("frames to pass", moved(enemy));
		assertEquals(stoppedAt, ship.getX());
	}

	@Test
	public void job04AClickFiresTowardTheMouseAndOneDuringTheCooldownFiresWhenItEnds() {
		newGame();
		aimAt(900, 470);
		click();
		ShotEntity first = newShot(List.of());
		long firedAt = System.nanoTime();
		// Aimed level and to the right, the shot travels at 350 px/s along x only.
		assertEquals(350, first.getHorizontalMovement(), 0);
		assertEquals(0, first.getVerticalMovement(), 0);
		assertEquals(463, first.getY()); //From the ship: 450 + 40 / 3
		// The second click falls inside the cooldown; newShot skips the first shot, and the new
		// one must come at least 400 ms later. firedAt is read after the first shot was seen, so
		// the measured gap runs short, and the bound sits below the 500 that job10 expects
		// firingInterval to reset to.
		click();
		newShot(List.of(first));
		assertTrue((System.nanoTime() - firedAt) / 1e6 >= 400);
	}

	@Test
	public void job05RammersRamTheShipAndShootersHoldOffAndFireAtIt() {
		// tries == 0 forces at least one new game; further games follow, up to 20 in all, until
		// the wave has both a rammer and a shooter.
		for (int tries = 0; tries < 20 && (tries == 0 || all(RammerEntity.class).isEmpty() || all(ShooterEntity.class).isEmpty()); tries++) {
			newGame();
		}
		Entity ship = player();
		RammerEntity rammer = all(RammerEntity.class).get(0);
		// The rammer should move at 150 px/s toward the ship's centre.
		waitFor("the rammer to head for the ship", () -> heading(rammer, ship, 150));
		int hp = ship.getHP();
		// Placing the rammer on the ship makes the next frame collide without waiting for it to
		// arrive.
		rammer.x = ship.x;
		rammer.y = ship.y;
		waitFor("the rammer to break on the ship", () -> !game.entities.contains(rammer));
		assertEquals(hp - 1, ship.getHP());

		ShooterEntity shooter = all(ShooterEntity.class).get(0);
		// The ship's centre is at x + 25; the shooter is set level with it at 200, 350 and then
		// 700 px to the right. It should move away at +150, hold still, then close in at -150.
		shooter.y = ship.y + 20;
		shooter.x = ship.x + 25 + 200; //Too close: it backs off.
		waitFor("the shooter to back off", () -> shooter.getHorizontalMovement() == 150);
		// y is set again because the shooter kept moving during the previous wait.
		shooter.y = ship.y + 20;
		shooter.x = ship.x + 25 + 350; //In the band it holds still.
		waitFor("the shooter to hold", () -> shooter.getHorizontalMovement() == 0 && shooter.getVerticalMovement() == 0);
		shooter.x = ship.x + 25 + 700; //Too far: it closes in.
		waitFor("the shooter to close in", () -> shooter.getHorizontalMovement() == -150);

		List<enemyShotEntity> aimed = new ArrayList<>();
		// peek collects shots aimed at the ship at 300 px/s, and count forces the stream to run.
		waitFor("a shot aimed at the ship", () -> all(enemyShotEntity.class).stream().filter(s -> heading(s, ship, 300)).peek(aimed::add).count() > 0);
		enemyShotEntity shot = aimed.get(0);
		hp = ship.getHP();
		// The shot is placed inside the ship's box so the next frame registers the hit.
		shot.x = ship.x + 20;
		shot.y = ship.y + 15;
		waitFor("the shot to hit", () -> !game.entities.contains(shot));
		assertEquals(hp - 1, ship.getHP());
	}

	@Test
	public void job06ShotsKillForTenPointsAndAClearedWaveBringsTwoMore() {
		newGame();
		List<Entity> wave = enemies();
		// Keeping the fifth enemy alive stops the wave from clearing; enemies() lists rammers
		// before shooters.
		Entity last = wave.remove(4);
		for (int i = 0; i < wave.size(); i++) {
			Entity enemy = wave.get(i);
			int hp = enemy.getHP();
			// Shooters should start with 3 HP and rammers with 4.
			assertEquals(enemy instanceof ShooterEntity ? 3 : 4, hp);
			for (int hit = 1; hit <= hp; hit++) {
				shoot(enemy);
				assertEquals(hp - hit, enemy.getHP());
			}
			// Ten points per kill, so after the i-th kill from zero the score is 10 * (i + 1): 10,
			// 20, 30, 40.
			int points = 10 * (i + 1);
			waitFor("the kill to vanish and score", () -> !game.entities.contains(enemy) && score() == points);
		}
		waitFor("frames to pass", moved(last));
		assertEquals("a wave with one enemy left goes on", 1, wave());
		while (last.getHP() > 0) {
			shoot(last);
		}
		// The last kill ends the wave: five kills give 50 points, and wave 2 has two more enemies
		// than wave 1's five.
		waitFor("wave 2", () -> wave() == 2);
		assertEquals(50, score());
		assertEquals(7, enemies().size());
	}

	@Test
	public void job07MinionBubbleAddsAMinionThatFollowsAndFiresWithTheShip() {
		newGame();
		Entity ship = player();
		pickUp(new MinionPowerup(game, "sprites/MinionPowerup.png", ship.getX(), ship.getY()));
		assertTrue(game.minionExists);
		MinionEntity minion = all(MinionEntity.class).get(0);
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_S);
		// The ship must get at least 110 px down from 450, far enough that the minion has to
		// follow.
		waitFor("the ship to move away", () -> ship.getY() >= 560);
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_S);
		// The minion must end within 80 px of the ship's centre (x + 25, y + 20).
		waitFor("the minion to keep up", () -> Math.hypot(minion.getX() - ship.getX() - 25, minion.getY() - ship.getY() - 20) < 80);
		aimAt(900, 100);
		click();
		// One shot must start within 20 px of the ship's firing point and another within 20 px of
		// the minion's.
		waitFor("a shot from the ship and one from the minion", () -> all(ShotEntity.class).stream().anyMatch(s -> near(s, ship.getX() + 16, ship.getY() + 13))
				&& all(ShotEntity.class).stream().anyMatch(s -> near(s, minion.getX() + 10, minion.getY() + 10)));
	}

	@Test
	public void job08BombBubbleTurnsShotsIntoSlowerBombsThatBlastEnemies() {
		newGame();
		Entity ship = player();
		pickUp(new BombPowerup(game, "sprites/BombPowerup.png", ship.getX(), ship.getY()));
		// Picking up the bomb bubble should switch the weapon sprite and lengthen the firing
		// interval to 700.
		assertEquals("sprites/bombShot.png", game.currentWeapon);
		assertEquals(700, game.firingInterval);
		aimAt(900, 470);
		click();
		waitFor("a bomb", () -> !all(BombShot.class).isEmpty());
		BombShot bomb = all(BombShot.class).get(0);
		// Bombs travel at 300 px/s against 350 for plain shots.
		assertEquals(300, bomb.getHorizontalMovement(), 0);
		waitFor("the bomb to clear the ship", () -> bomb.getX() > ship.getX() + 120);
		Entity enemy = enemies().get(0);
		int hp = enemy.getHP();
		// The enemy's corner is moved 17 px up and left of the bomb's so the two overlap.
		enemy.x = bomb.x - 17;
		enemy.y = bomb.y - 17;
		waitFor("the blast to hurt the enemy", () -> !all(ExplosionEntity.class).isEmpty() && enemy.getHP() < hp);
		assertFalse(game.entities.contains(bomb));
	}

	@Test
	public void job09HealBubbleComesOnlyWhileHurtAndRestoresThree() {
		newGame();
		Entity ship = player();
		//With a minion and bombs neither other bubble may spawn, which leaves heal.
		pickUp(new MinionPowerup(game, "sprites/MinionPowerup.png", ship.getX(), ship.getY()));
		pickUp(new BombPowerup(game, "sprites/BombPowerup.png", ship.getX(), ship.getY()));
		// Three cleared waves at full health must bring no bubble at all.
		for (int i = 0; i < 3; i++) {
			clearWave();
			assertEquals("a bubble at full health", 0, bubbles());
		}
		// At 2 HP out of 5 the next cleared wave must bring a heal bubble; get(0) fails if none
		// appears.
		ship.damageHP(3);
		clearWave();
		HealPowerup heal = all(HealPowerup.class).get(0);
		heal.x = ship.x;
		heal.y = ship.y;
		waitFor("the pickup", () -> !game.entities.contains(heal));
		// Healing by 3 takes 2 HP back to 5.
		assertEquals(5, ship.getHP());
	}

	@Test
	public void job10LossScreenThenTwoKeysStartAFreshGame() {
		newGame();
		Entity ship = player();
		pickUp(new MinionPowerup(game, "sprites/MinionPowerup.png", ship.getX(), ship.getY()));
		pickUp(new BombPowerup(game, "sprites/BombPowerup.png", ship.getX(), ship.getY()));
		// Damage of 99 kills any enemy in one call.
		enemies().get(0).damageHP(99);
		waitFor("a kill", () -> score() == 10);
		ship.damageHP(ship.getHP());
		waitFor("the loss screen", GameTest::waiting);
		assertEquals("You fell to 0 waves of enemies, racking up 10 points in the process!", get("message"));
		// On the loss screen one typed key must not start a game; the second must.
		type('x');
		assertTrue("one key is not enough", waiting());
		type('x');
		assertFalse(waiting());
		waitFor("wave 1", () -> wave() == 1);
		assertEquals(0, score());
		// A new game must reset the weapon, firing interval and minion left over from the last
		// one.
		assertEquals("sprites/shot.png", game.currentWeapon);
		assertEquals(500, game.firingInterval);
		assertFalse(game.minionExists);
		assertTrue(all(MinionEntity.class).isEmpty());
		assertEquals(5, player().getHP());
	}

	@Test
	public void job11EscapeEndsTheProgram() throws Exception {
		//This game waits on a loss screen with its ship moved off 450,450, so the new window's ship tells it apart.
		newGame();
		Entity ship = player();
		aimAt(475, 100);
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_D);
		waitFor("the ship to move away", () -> ship.getX() >= 560);
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_D);
		ship.damageHP(ship.getHP());
		waitFor("the loss screen", GameTest::waiting);
		// A second JVM with the same classpath runs Game, so Escape can end that program without
		// ending this test run.
		Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), "Game").inheritIO().start();
		try {
			// The new game's ship starts at 450,450, so its centre pixel is blue, while this
			// game's ship was moved away; this game's origin is used, so the new window must open
			// at the same place on screen.
			waitFor("the new window", () -> pixel(475, 470) == SHIP_BLUE);
			Point origin = game.getLocationOnScreen();
			robot.mouseMove(origin.x + 800, origin.y + 300);
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK); //No window manager: a click gives it the keyboard.
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			// X is typed on every poll until the new game's health bar shows.
			waitFor("its game to start", () -> {
				robot.keyPress(KeyEvent.VK_X);
				robot.keyRelease(KeyEvent.VK_X);
				return pixel(1590, 880) == HEALTH_GREEN;
			});
			robot.mouseMove(origin.x + 475, origin.y + 100);
			waitFor("its ship to turn upright, a frame after the wave came", () -> pixel(452, 470) == SHIP_BLUE);
			robot.keyPress(KeyEvent.VK_ESCAPE);
			robot.keyRelease(KeyEvent.VK_ESCAPE);
			// waitFor returns false when the child is still running after 10 s.
			assertTrue("still running after Escape", child.waitFor(10, TimeUnit.SECONDS));
			assertEquals(0, child.exitValue());
		}
		finally {
			// Kills the child when an assertion fails before it exits.
			child.destroyForcibly();
		}
	}

	@Test
	public void ruleTheShipStopsAtEachEdgeAndCanLeaveIt() {
		// Each row is a start x, y and a speed that pushes the ship out through one edge.
		// move(100) at 230 px/s covers 23 px, so the left row stays at 5 when pushed out and
		// reaches 5 + 23 = 28 going back in.
		int[][] edges = {{5, 400, -230, 0}, {1545, 400, 230, 0}, {400, 15, 0, -230}, {400, 845, 0, 230}};
		for (int[] edge : edges) {
			PlayerEntity ship = new PlayerEntity(game, "sprites/Player.png", edge[0], edge[1], 5);
			ship.setHorizontalMovement(edge[2]);
			ship.setVerticalMovement(edge[3]);
			ship.move(100);
			assertEquals(edge[0], ship.getX());
			assertEquals(edge[1], ship.getY());
			ship.setHorizontalMovement(-edge[2]);
			ship.setVerticalMovement(-edge[3]);
			ship.move(100);
			assertEquals(edge[0] - edge[2] / 10, ship.getX());
			assertEquals(edge[1] - edge[3] / 10, ship.getY());
		}
	}

	@Test
	public void ruleHealCapsAtFive() {
		PlayerEntity ship = new PlayerEntity(game, "sprites/Player.png", 100, 100, 4);
		// 4 + 3 would be 7; the heal stops at 5.
		new HealPowerup(game, "sprites/HealPowerup.PNG", 100, 100).collidedWith(ship);
		assertEquals(5, ship.getHP());
	}

	@Test
	public void ruleABlastHurtsEnemiesInsideItOnlyAtFirstAndNeverTheShip() {
		// The blast at 100,100 overlaps the ship at 120,120 and the enemy at 150,150 but not the
		// one at 300,300. Only the inside enemy loses 1 HP, and after a further move the same
		// blast hurts it no more.
		ExplosionEntity blast = new ExplosionEntity(game, "sprites/explosion.png", 100, 100);
		PlayerEntity ship = new PlayerEntity(game, "sprites/Player.png", 120, 120, 5);
		ShooterEntity inside = new ShooterEntity(game, "sprites/ShooterEntity.png", 3, ship);
		inside.x = 150;
		inside.y = 150;
		RammerEntity outside = new RammerEntity(game, "sprites/RammerEntity.png", 4);
		outside.x = 300;
		outside.y = 300;
		blast.move(2);
		for (Entity other : List.of(inside, outside, ship)) {
			blast.collidedWith(other);
		}
		assertEquals(2, inside.getHP());
		assertEquals(4, outside.getHP());
		assertEquals(5, ship.getHP());
		blast.move(1);
		blast.collidedWith(inside);
		assertEquals(2, inside.getHP());
	}

	/**
	 * Looks for a showing JFrame whose content pane holds a Game directly, caching both when
	 * found.
	 */
	private static boolean findGame() {
		for (Frame window : Frame.getFrames()) {
			if (window instanceof JFrame && window.isShowing()) {
				for (Component c : ((JFrame) window).getContentPane().getComponents()) {
					if (c instanceof Game) {
						frame = (JFrame) window;
						game = (Game) c;
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * A fresh wave 1. From play it goes through a loss, since the loss screen is the only way back.
	 */
	private static void newGame() {
		if (!waiting()) {
			// Zeroing the player's HP is how the test reaches the loss screen.
			player().damageHP(player().getHP());
			waitFor("the loss screen", GameTest::waiting);
		}
		while (waiting()) {
			type('x'); //One key on the start screen, two on a loss screen.
		}
		waitFor("wave 1", () -> wave() == 1);
	}

	private static void clearWave() {
		// Damage of 99 kills each enemy whatever its HP, and the next wave number is awaited.
		int next = wave() + 1;
		for (Entity enemy : enemies()) {
			enemy.damageHP(99);
		}
		waitFor("wave " + next, () -> wave() == next);
	}

	private static void pickUp(Entity bubble) { //The bubble is built on the ship, so the next frame picks it up.
		ReentrantLock lock = (ReentrantLock) get("entitiesLock"); //Between frames, as the game changes the list.
		lock.lock();
		try {
			game.entities.add(bubble);
		}
		finally {
			lock.unlock();
		}
		// The pickup counts as done once the loop removes the bubble on collision.
		waitFor("the pickup", () -> !game.entities.contains(bubble));
	}

	private static void shoot(Entity enemy) { //What a player's shot does when it touches the enemy.
		// The shot is built over the enemy, and collidedWith is called directly, so no frame is
		// needed and the HP drops at once.
		new ShotEntity(game, "sprites/shot.png", enemy.getX() + 20, enemy.getY() + 20).collidedWith(enemy);
	}

	private static ShotEntity newShot(List<ShotEntity> seen) {
		List<ShotEntity> found = new ArrayList<>();
		// Shots not in seen are collected; a poll adds to found only when it ends the wait, so
		// get(0) is a new shot.
		waitFor("a new shot", () -> all(ShotEntity.class).stream().filter(s -> !seen.contains(s)).peek(found::add).count() > 0);
		return found.get(0);
	}

	private static boolean heading(Entity mover, Entity target, double speed) {
		double vx = mover.getHorizontalMovement(), vy = mover.getVerticalMovement();
		// tx and ty point from the mover's centre to the target's centre.
		double tx = target.getX() + target.getWidth() / 2 - mover.getX() - mover.getWidth() / 2;
		double ty = target.getY() + target.getHeight() / 2 - mover.getY() - mover.getHeight() / 2;
		// True when the speed is within 2 px/s of the given one and the cosine between velocity
		// and that vector is above 0.99, about 8 degrees; zero velocity gives NaN, which fails the
		// test.
		return Math.abs(Math.hypot(vx, vy) - speed) < 2 && (vx * tx + vy * ty) / Math.hypot(vx, vy) / Math.hypot(tx, ty) > 0.99;
	}

	private static boolean near(Entity e, int x, int y) {
		return Math.hypot(e.getX() - x, e.getY() - y) < 20;
	}

	private static BooleanSupplier moved(Entity e) {
		// The start position is captured now; the supplier is true once the entity has moved 3 px
		// in x plus y.
		int x = e.getX(), y = e.getY();
		return () -> Math.abs(e.getX() - x) + Math.abs(e.getY() - y) >= 3;
	}

	private static <T> List<T> all(Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Object e : game.entities.toArray()) { //The loop changes the list on its own thread.
			if (type.isInstance(e)) {
				found.add(type.cast(e));
			}
		}
		return found;
	}

	private static List<Entity> enemies() {
		List<Entity> enemies = new ArrayList<>(all(RammerEntity.class));
		enemies.addAll(all(ShooterEntity.class));
		return enemies;
	}

	private static int bubbles() {
		return all(MinionPowerup.class).size() + all(BombPowerup.class).size() + all(HealPowerup.class).size();
	}

	private static Object get(String field) {
		try {
			// Reads a private Game field; a missing name becomes an AssertionError, so the test
			// fails rather than errors.
			Field f = Game.class.getDeclaredField(field);
			f.setAccessible(true);
			return f.get(game);
		}
		catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Entity player() {
		return (Entity) get("player");
	}

	private static boolean waiting() {
		return (Boolean) get("waitingForKeyPress");
	}

	private static int wave() {
		return (Integer) get("waveNumber");
	}

	private static int score() {
		return (Integer) get("score");
	}

	private static void type(char c) {
		// A KEY_TYPED event carries the character with an undefined key code; dispatching it to
		// the component needs no keyboard focus.
		game.dispatchEvent(new KeyEvent(game, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
	}

	private static void key(int id, int code) {
		// KEY_PRESSED and KEY_RELEASED carry the key code and no character.
		game.dispatchEvent(new KeyEvent(game, id, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	private static void click() {
		// The press lands at 10,10 on the component; the direction of fire comes from the pointer
		// set by aimAt.
		game.dispatchEvent(new MouseEvent(game, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, 10, 10, 1, false, MouseEvent.BUTTON1));
	}

	private static void aimAt(int x, int y) { //The loop reads the real pointer.
		Point origin = game.getLocationOnScreen();
		robot.mouseMove(origin.x + x, origin.y + y);
		// The exact double compare holds only once the loop's values equal the requested
		// whole-pixel position.
		waitFor("the loop to read the pointer", () -> (Double) get("mouse_x") == x && (Double) get("mouse_y") == y);
	}

	private static int pixel(int x, int y) {
		Point origin = game.getLocationOnScreen();
		// The alpha byte is masked off so colours compare as plain RGB.
		return robot.getPixelColor(origin.x + x, origin.y + y).getRGB() & 0xFFFFFF;
	}

	private static void waitFor(String what, BooleanSupplier done) {
		// Polls about every millisecond for up to 10 s, failing with the given description on
		// timeout.
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
			LockSupport.parkNanos(1000000);
		}
	}
}
