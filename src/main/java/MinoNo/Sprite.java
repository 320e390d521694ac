package MinoNo;

import java.awt.Graphics;
import java.awt.Image;

/**
 * The representation of a sprite, i.e. an image that can be drawn
 * often to the screen.
 */
public class Sprite {
	/** The image to be drawn for this sprite */
	public Image image;
	
	/**
	 * Create a new sprite based on an image
	 * 
	 * @param image The image that is this sprite
	 */
	public Sprite(Image image) {
		this.image = image;
	}
	
	/**
	 * Get the width of the drawn sprite
	 * 
	 * @return The width in pixels of this sprite
	 */
	public int getWidth() {
		// The size is fixed at 256 whatever the image's own size; draw scales the image to it.
		return 256;
	}

	/**
	 * Get the height of the drawn sprite
	 * 
	 * @return The height in pixels of this sprite
	 */
	public int getHeight() {
		return 256;
	}

	/**
	 * Draw the sprite onto the graphics context provided
	 * 
	 * @param g The graphics context on which to draw the sprite
	 * @param x The x location at which to draw the sprite
	 * @param y The y location at which to draw the sprite
	 */
	public void draw(Graphics g,int x,int y) {
				g.drawImage(image, x,y,256,256,null);
	}
	
	public void drawFlipped(Graphics g,int x,int y) {
		// A negative width, with the origin moved 256 to the right, mirrors the image horizontally
		// in the same 256 px box.
		g.drawImage(image, x+256,y,-256,256,null);
	}
	
	public void drawBackground(Graphics g,int x,int y, int width, int height) {
				// Scales the image to the given box; used for the stage and the titles.
				g.drawImage(image, x,y,width,height,null);
	}
}
