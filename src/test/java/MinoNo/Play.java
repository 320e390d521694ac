package MinoNo;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.security.Permission;

import javax.swing.JFrame;

/**
 * Test helper: starts the one game of this test JVM as main does, on its own
 * thread, finds its canvas through its window, hands keys to the canvas's own
 * listeners and waits on frames.
 */
class Play {
	/** The game's window */
	static JFrame frame;
	/** The game's canvas */
	static Game game;
	/** The status the last trapped System.exit asked for, or null */
	static volatile Integer exitStatus;
	
	static void start() throws Exception {
		// The game runs on a thread of its own so that the test thread stays free to drive and
		// watch it.
		new Thread(() -> Game.main(new String[0])).start();
		frames(2);
		// After two frames the window exists. This takes the first frame in the JVM, so no other
		// window may open before it.
		frame = (JFrame) Frame.getFrames()[0];
		game = (Game) frame.getContentPane().getComponent(0);
	}
	
	/**
	 * Wait until n more frames have begun, then a little longer, so that the
	 * frame's work is done and the loop sleeps: keys and reads land between frames.
	 */
	static void frames(int n) throws InterruptedException {
		int end = Game.frameCounter + n;
		// The deadline grows with n: 20 s plus half a second per frame, so waiting two frames
		// gives 21 s.
		long give = System.currentTimeMillis() + 20000 + 500 * n;
		while (Game.frameCounter < end) {
			if (System.currentTimeMillis() > give) throw new AssertionError("the game loop stopped");
			Thread.sleep(2);
		}
		// These 40 ms let the frame just begun finish its work before the caller reads fields or
		// sends keys.
		Thread.sleep(40);
	}
	
	/** Hand one key event to the canvas's listeners, between two frames */
	static void key(int id, int code, char c) throws InterruptedException {
		frames(1);
		KeyEvent e = new KeyEvent(game, id, System.currentTimeMillis(), 0, code, c);
		// The listeners are called on this thread, not through the AWT event queue, so the key
		// counts from the next frame on.
		for (KeyListener l : game.getKeyListeners()) {
			if (id == KeyEvent.KEY_PRESSED) l.keyPressed(e);
			else if (id == KeyEvent.KEY_RELEASED) l.keyReleased(e);
			else l.keyTyped(e);
		}
	}
	
	static void press(int code) throws InterruptedException {
		key(KeyEvent.KEY_PRESSED, code, KeyEvent.CHAR_UNDEFINED);
	}
	
	static void release(int code) throws InterruptedException {
		key(KeyEvent.KEY_RELEASED, code, KeyEvent.CHAR_UNDEFINED);
	}
	
	static void type(char c) throws InterruptedException {
		key(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, c);
	}
	
	/** Read one of Game's private fields */
	static Object get(String name) throws Exception {
		Field f = Game.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(game);
	}
	
	/** Set one of Game's private fields */
	static void set(String name, Object value) throws Exception {
		Field f = Game.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(game, value);
	}
	
	/** Turn System.exit into a SecurityException that records its status */
	static void trapExit() {
		exitStatus = null;
		// Every other permission is allowed, so only exit is blocked. The SecurityException
		// reaches whoever called System.exit, so callers must catch it.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}
			
			public void checkExit(int status) {
				exitStatus = status;
				throw new SecurityException("System.exit(" + status + ")");
			}
		});
	}
}
