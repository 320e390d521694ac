/*
 * Starts one shared game through Play.start and drives its title screen and the calls that end the
 * program. Exit paths are checked with Play.trapExit, which turns System.exit into a
 * SecurityException that records the status. Each such test removes that manager in finally, so
 * the trap never outlives its test. State read from Game's private fields by reflection decides
 * each assertion.
 */
package MinoNo;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The title screen, starting a round, and the paths that end the program.
 * The title test must see the game as main left it, so it runs before the
 * space test (name order); the others leave the title as it is.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
	@BeforeClass
	public static void start() throws Exception {
		Play.start();
	}
	
	@Test
	public void closingWindowOrEscapeEndsTheProgram() throws Exception {
		Play.trapExit();
		try {
			// Each listener gets the closing event, and the trapped exit's SecurityException is
			// swallowed per listener so the rest still run.
			for (WindowListener l : Play.frame.getWindowListeners()) {
				try {
					l.windowClosing(new WindowEvent(Play.frame, WindowEvent.WINDOW_CLOSING));
				} catch (SecurityException e) {
				}
			}
			assertEquals(Integer.valueOf(0), Play.exitStatus);
			// Reset so the Escape check cannot pass on the status the window left.
			Play.exitStatus = null;
			try {
				// Char 27 is Escape, handed to the canvas's own key listeners between frames.
				Play.type((char) 27);
			} catch (SecurityException e) {
			}
			assertEquals(Integer.valueOf(0), Play.exitStatus);
		} finally {
			System.setSecurityManager(null);
		}
	}
	
	@Test
	public void mainOpensTitleWithFightersStandingAndMusicStarted() throws Exception {
		assertEquals("Street Fighterish", Play.frame.getTitle());
		assertEquals(1200, Play.game.getWidth());
		assertEquals(800, Play.game.getHeight());
		Entity ship = (Entity) Play.get("ship");
		Entity playerTwo = (Entity) Play.get("playerTwo");
		// After three title frames the fighters must still stand at their starting places.
		Play.frames(3);
		assertTrue((Boolean) Play.get("waitingForKeyPress"));
		assertEquals(800, ship.x, 0);
		assertEquals(450, ship.y, 0);
		assertEquals(200, playerTwo.x, 0);
		assertEquals(450, playerTwo.y, 0);
		assertEquals(1000, ship.getHP());
		assertEquals(1000, playerTwo.getHP());
		// the music started on frame 1 and is due again 103 frames later
		assertEquals(104, Game.musicTimer);
	}
	
	@Test
	public void missingSoundOrImagePrintsAndEndsTheProgram() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush makes each println land in the buffer at once.
		System.setOut(new PrintStream(printed, true));
		Play.trapExit();
		try {
			Game.playSound("missing.wav");
			// Polls for up to 250 waits of 20 ms, since the exit need not come before playSound
			// returns.
			for (int i = 0; i < 250 && Play.exitStatus == null; i++) Thread.sleep(20);
			assertEquals(Integer.valueOf(0), Play.exitStatus);
			Play.exitStatus = null;
			try {
				SpriteStore.get().getSprite("sprites/missing.png");
			} catch (SecurityException e) {
			}
			assertEquals(Integer.valueOf(0), Play.exitStatus);
		} finally {
			System.setSecurityManager(null);
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("Failed to load: missing.wav"));
		assertTrue(printed.toString().contains("Failed to load: sprites/missing.png"));
	}
	
	@Test
	public void spaceStartsRoundOtherKeysLeaveTitleUp() throws Exception {
		Entity ship = (Entity) Play.get("ship");
		// HP 500 marks this ship; the round's fresh fighters must come back at 1000.
		ship.setHP(500);
		Play.press(KeyEvent.VK_LEFT);
		Play.type('x');
		Play.frames(2);
		assertTrue((Boolean) Play.get("waitingForKeyPress"));
		assertFalse((Boolean) Play.get("leftPressed"));
		Play.type(' ');
		// the loop starts the round on its next frame
		Play.frames(1);
		assertFalse((Boolean) Play.get("waitingForKeyPress"));
		assertNotSame(ship, Play.get("ship"));
		assertEquals(1000, ((Entity) Play.get("ship")).getHP());
		assertEquals(1000, ((Entity) Play.get("playerTwo")).getHP());
	}
}
