package MinoNo;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Mixer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Playing a round: walking, jumping, attacks, hits, the round's end and its
 * sounds. Each test starts from a fresh round, begun by space as after a win.
 */
public class RoundTest {
	Entity ship;
	Entity playerTwo;
	
	@BeforeClass
	public static void start() throws Exception {
		Play.start();
	}
	
	@Before
	public void newRound() throws Exception {
		// timers carry over into a new round: let the last test's attacks end first
		while (Math.max(Game.playerOneTimer, Game.playerTwoTimer) - Game.frameCounter >= -1) Play.frames(1);
		// Forcing the title state lets space start a new round even in the middle of one.
		Play.set("waitingForKeyPress", true);
		Play.type(' ');
		Play.frames(1);
		// A new round makes new fighters, so the references must be fetched after it starts.
		ship = (Entity) Play.get("ship");
		playerTwo = (Entity) Play.get("playerTwo");
	}
	
	@Test
	public void walkFacesTheWayWalkedAndStopsAtEdgesBothKeysOrRelease() throws Exception {
		Play.press(KeyEvent.VK_RIGHT);
		Play.press(KeyEvent.VK_A);
		Play.frames(1);
		assertFalse((Boolean) Play.get("playerOneFlipped"));
		assertTrue((Boolean) Play.get("playerTwoFlipped"));
		double shipX = ship.x;
		double twoX = playerTwo.x;
		Play.frames(1);
		// 500 px/s over a frame of about 100 ms
		assertEquals(50, ship.x - shipX, 12);
		assertEquals(-50, playerTwo.x - twoX, 12);
		Play.frames(8);
		// The screen is 1200 wide and the sprite 256, so ship stops within one step past 944, and
		// playerTwo within one step past 0.
		assertTrue(ship.x > 1200 - 256 && ship.x < 1200 - 256 + 70);
		assertTrue(playerTwo.x < 0 && playerTwo.x > -70);
		shipX = ship.x;
		twoX = playerTwo.x;
		Play.press(KeyEvent.VK_LEFT);
		Play.press(KeyEvent.VK_D);
		Play.frames(2);
		// Holding both walk keys cancels out, so there is no movement at all.
		assertEquals(shipX, ship.x, 0);
		assertEquals(twoX, playerTwo.x, 0);
		Play.release(KeyEvent.VK_RIGHT);
		Play.release(KeyEvent.VK_A);
		Play.frames(2);
		// Releasing the first key lets the one still held walk the fighter back.
		assertTrue(ship.x < shipX - 40);
		assertTrue(playerTwo.x > twoX + 40);
		assertTrue((Boolean) Play.get("playerOneFlipped"));
		assertFalse((Boolean) Play.get("playerTwoFlipped"));
		Play.release(KeyEvent.VK_LEFT);
		Play.release(KeyEvent.VK_D);
		Play.frames(1);
		shipX = ship.x;
		twoX = playerTwo.x;
		Play.frames(2);
		assertEquals(shipX, ship.x, 0);
		assertEquals(twoX, playerTwo.x, 0);
	}
	
	@Test
	public void jumpRisesTo240AndLandsOnSeventhFrameWithoutJumpingInTheAir() throws Exception {
		Play.press(KeyEvent.VK_UP);
		Play.press(KeyEvent.VK_W);
		List shipY = new ArrayList();
		List twoY = new ArrayList();
		// the keys stay held all the way, so a jump in the air would show here
		for (int i = 0; i < 7; i++) {
			shipY.add(ship.y);
			twoY.add(playerTwo.y);
			Play.frames(1);
		}
		Play.release(KeyEvent.VK_UP);
		Play.release(KeyEvent.VK_W);
		// W was pressed a frame after Up, so that jump is one frame behind
		assertEquals(Arrays.asList(340.0, 270.0, 240.0, 250.0, 300.0, 390.0, 450.0), shipY);
		assertEquals(Arrays.asList(450.0, 340.0, 270.0, 240.0, 250.0, 300.0, 390.0), twoY);
	}
	
	@Test
	public void punchAndKickShowTheirImagesThenIdleAndWaitTwoFrames() throws Exception {
		Play.press(KeyEvent.VK_SEMICOLON);
		Play.press(KeyEvent.VK_Y);
		List shipSeen = new ArrayList();
		List twoSeen = new ArrayList();
		for (int i = 0; i < 10; i++) {
			shipSeen.add(ship.sprite);
			twoSeen.add(playerTwo.sprite);
			Play.frames(1);
		}
		Play.release(KeyEvent.VK_SEMICOLON);
		Play.release(KeyEvent.VK_Y);
		// the kick key came a frame after the punch key
		assertEquals(sprites("Fighter punch-1", "Fighter punch-2", "Fighter punch-3", "Fighter punch-4",
				"Fighter punch-5", "Fighter punch-6", "Fighter punch-7", "Fighter-1", "Fighter-2", "Fighter punch-1"), shipSeen);
		// subList(1, 10) drops the frame before the kick began.
		assertEquals(sprites("Fighter 2 kick-1", "Fighter 2 kick-2", "Fighter 2 kick-3", "Fighter 2 kick-4", "Fighter 2 kick-5",
				"Fighter 2-1", "Fighter 2-2", "Fighter 2 kick-1", "Fighter 2 kick-2"), twoSeen.subList(1, 10));
		// apart, nobody is hit
		assertEquals(1000, ship.getHP());
		assertEquals(1000, playerTwo.getHP());
	}
	
	@Test
	public void overlappingAttacksTakeHPThrowTheOtherAndShowInTheHUD() throws Exception {
		// Both fighters stand at the same x, facing each other, so each attack overlaps the
		// other's box.
		Play.set("playerOneFlipped", true);
		Play.set("playerTwoFlipped", false);
		ship.x = 300;
		playerTwo.x = 300;
		Play.press(KeyEvent.VK_QUOTE);
		Play.press(KeyEvent.VK_T);
		// Releasing at once doesn't cut the attacks short; the press alone starts them.
		Play.release(KeyEvent.VK_QUOTE);
		Play.release(KeyEvent.VK_T);
		Play.frames(2);
		// notifyHit runs for both fighters of the pair, so each damage step is taken twice
		assertEquals(1000 - 2 * 30, ship.getHP());
		assertEquals(1000 - 2 * 40, playerTwo.getHP());
		// each attacker throws the other up and the way it faces: 1500 px/s for a kick, 1000 for a punch
		assertEquals(300 - 150, playerTwo.x, 30);
		assertEquals(300 + 100, ship.x, 20);
		assertTrue(ship.y < 450);
		Point at = Play.game.getLocationOnScreen();
		// Row 65 of the canvas crosses both HP bars, one in each 600 px half.
		BufferedImage bars = new Robot().createScreenCapture(new Rectangle(at.x, at.y + 65, 1200, 1));
		int[] red = new int[2];
		for (int x = 0; x < 1200; x++) {
			if ((bars.getRGB(x, 0) & 0xFFFFFF) == 0xFF0000) red[x / 600]++;
		}
		// A bar is HP/2 pixels long, so 940 HP draws 470 red pixels.
		assertArrayEquals(new int[] {940 / 2, 920 / 2}, red);
	}
	
	@Test
	public void aThrownFighterIgnoresItsWalkKeysWhileTheOtherWalksOn() throws Exception {
		Play.press(KeyEvent.VK_RIGHT);
		Play.press(KeyEvent.VK_D);
		ship.x = 300;
		playerTwo.x = 300;
		Play.press(KeyEvent.VK_T);
		// Wait at most ten frames for playerTwo's punch to land.
		for (int i = 0; i < 10 && playerTwo.getHP() == 1000; i++) Play.frames(1);
		double shipX = ship.x;
		double twoX = playerTwo.x;
		Play.frames(1);
		shipX = ship.x - shipX;
		twoX = playerTwo.x - twoX;
		Play.release(KeyEvent.VK_RIGHT);
		Play.release(KeyEvent.VK_D);
		Play.release(KeyEvent.VK_T);
		// ship is thrown 100 px, not walked 50; playerTwo, walking the same way, goes on
		assertEquals(100, shipX, 20);
		assertEquals(50, twoX, 20);
	}
	
	@Test
	public void lastHitShowsTheWinnerAndSpaceStartsTheNextRound() throws Exception {
		ship.x = 300;
		playerTwo.x = 300;
		ship.setHP(80);
		Play.press(KeyEvent.VK_SEMICOLON);
		Play.press(KeyEvent.VK_A);
		Play.frames(2);
		assertEquals(0, ship.getHP());
		assertEquals("Player 2 WINS!  Play again?", Play.get("message"));
		assertTrue((Boolean) Play.get("waitingForKeyPress"));
		// Ending the round clears held attack and walk keys, so none carry into the next one.
		assertFalse((Boolean) Play.get("playerOnePunch"));
		assertFalse((Boolean) Play.get("p2leftPressed"));
		Play.type(' ');
		Play.frames(1);
		// Space made new fighters, so fetch them again.
		ship = (Entity) Play.get("ship");
		playerTwo = (Entity) Play.get("playerTwo");
		assertFalse((Boolean) Play.get("waitingForKeyPress"));
		assertEquals(1000, ship.getHP());
		assertEquals(1000, playerTwo.getHP());
		ship.x = 300;
		playerTwo.x = 300;
		playerTwo.setHP(60);
		Play.press(KeyEvent.VK_Y);
		Play.frames(3);
		assertEquals(0, playerTwo.getHP());
		assertEquals("Player 1 WINS!  Play again?", Play.get("message"));
		assertTrue((Boolean) Play.get("waitingForKeyPress"));
	}
	
	@Test
	public void eachSoundPlaysOnAClipThatClosesOncePlayed() throws Exception {
		String[] names = {"ninjaPanda.wav", "punch0.wav", "punch1.wav", "punch2.wav", "punch3.wav", "fatality.swf.wav"};
		List before = openLines();
		// Clips are told apart by their lines, not their names, and any line open beforehand is
		// ignored.
		for (String name : names) Game.playSound(name);
		// the sounds last 0.1 s: watch their clips open, then close
		List seen = new ArrayList();
		// Poll up to 2000 times at 2 ms each, about 4 s, for the six new lines to open.
		for (int i = 0; i < 2000 && seen.size() < names.length; i++) {
			for (Object line : openLines()) if (!before.contains(line) && !seen.contains(line)) seen.add(line);
			Thread.sleep(2);
		}
		assertTrue(seen.size() >= names.length);
		// Then allow up to 250 × 20 ms = 5 s for all of them to close.
		for (int i = 0; i < 250 && !Collections.disjoint(seen, openLines()); i++) Thread.sleep(20);
		assertTrue(Collections.disjoint(seen, openLines()));
	}
	
	/** The lines open on the sound devices */
	static List openLines() {
		List lines = new ArrayList();
		for (Mixer.Info info : AudioSystem.getMixerInfo()) lines.addAll(Arrays.asList(AudioSystem.getMixer(info).getSourceLines()));
		return lines;
	}
	
	/** The Sprites the store holds for the given sprites/ names */
	static List sprites(String... names) {
		List list = new ArrayList();
		// The same ref gives the same cached Sprite, so these compare equal to the fighters' own
		// sprites.
		for (String name : names) list.add(SpriteStore.get().getSprite("sprites/" + name + ".png"));
		return list;
	}
}
