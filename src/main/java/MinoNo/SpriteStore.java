package MinoNo;

import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;

/**
 * The one place the game's sprites come from. Each image is read from the
 * class path once and its Sprite kept, since the game loop asks for each
 * fighter's current frame on every frame.
 */
public class SpriteStore {
	/** The store the whole game shares */
	private static SpriteStore single = new SpriteStore();
	
	/**
	 * Get the store the whole game shares
	 * 
	 * @return The shared sprite store
	 */
	public static SpriteStore get() {
		return single;
	}
	
	/** The sprites loaded so far, keyed by their reference */
	private HashMap sprites = new HashMap();
	
	/**
	 * Get the sprite for the image at ref, loading it on first use.
	 * A ref that can't be read ends the program, as a missing sound does.
	 * 
	 * @param ref The class path reference of the image, e.g. sprites/stage.jpg
	 * @return The sprite showing that image, the same one for the same ref
	 */
	public Sprite getSprite(String ref) {
		// The map is raw, so this cast holds only because nothing but Sprites is ever put in.
		Sprite sprite = (Sprite) sprites.get(ref);
		if (sprite != null) {
			return sprite;
		}
		
		try {
			// The ref is looked up on the class path, so it is written without a leading slash.
			URL url = this.getClass().getClassLoader().getResource(ref);
			if (url != null) {
				sprite = new Sprite(ImageIO.read(url));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// ImageIO.read gives null for a file it can't decode, so both end here
		if (sprite == null || sprite.image == null) {
			System.out.println("Failed to load: " + ref);
			// The program exits with status 0 even on this failure, so callers never get back a
			// null sprite.
			System.exit(0);
		}
		
		// Only loaded sprites are cached, so a failed ref is never stored.
		sprites.put(ref,sprite);
		return sprite;
	}
}
