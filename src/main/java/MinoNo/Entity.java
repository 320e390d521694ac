package MinoNo;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Anything that stands on the stage: it has a position, a speed, a sprite
 * and hit points, moves by its speed each frame and tells when its box
 * overlaps another's. Subclasses say what a collision means.
 */
public abstract class Entity {
	/** The current x location of this entity */
	protected double x;
	/** The current y location of this entity */
	protected double y;
	/** The sprite that represents this entity */
	protected Sprite sprite;
	/** The current speed of this entity horizontally (pixels/sec) */
	protected double dx;
	/** The current speed of this entity vertically (pixels/sec) */
	protected double dy;
	/** The hit points of this entity */
	private int hp;
	
	/**
	 * Create an entity showing the sprite at ref, standing at x, y.
	 * 
	 * @param ref The class path reference of the entity's first image
	 * @param x The initial x location of this entity
	 * @param y The initial y location of this entity
	 * @param hp The initial hit points of this entity
	 */
	public Entity(String ref,int x,int y,int hp) {
		// Each ref maps to one cached Sprite, so entities showing the same image share it. A ref
		// that can't be loaded ends the program before the entity exists.
		this.sprite = SpriteStore.get().getSprite(ref);
		this.x = x;
		this.y = y;
		this.hp = hp;
	}
	
	/**
	 * Move by the current speeds over the time given.
	 * 
	 * @param delta The time passed since the last move, in milliseconds
	 */
	public void move(long delta) {
		// speeds are pixels per second and delta is milliseconds
		x += (delta * dx) / 1000;
		// Because delta times dy is a double, a short frame still moves a fraction of a pixel. At
		// 500 px/s, a 100 ms frame moves 50 px, and a zero delta leaves the entity where it is.
		y += (delta * dy) / 1000;
	}
	
	/**
	 * Set the horizontal speed of this entity
	 * 
	 * @param dx The horizontal speed of this entity (pixels/sec)
	 */
	public void setHorizontalMovement(double dx) {
		this.dx = dx;
	}

	/**
	 * Set the vertical speed of this entity
	 * 
	 * @param dy The vertical speed of this entity (pixels/sec)
	 */
	public void setVerticalMovement(double dy) {
		this.dy = dy;
	}
	
	/**
	 * Draw this entity to the graphics context provided
	 * 
	 * @param g The graphics context on which to draw
	 */
	public void draw(Graphics g) {
		// The position is cut to whole pixels for drawing only; x and y keep their fractions.
		sprite.draw(g,(int) x,(int) y);
	}
	
	/**
	 * Draw this entity mirrored, so that it faces the other way
	 * 
	 * @param g The graphics context on which to draw
	 */
	public void drawFlipped(Graphics g) {
		sprite.drawFlipped(g,(int) x,(int) y);
	}
	
	/**
	 * Run this entity's own logic; the game calls it on every entity
	 * once updateLogic has flagged a change. A fighter has none.
	 */
	public void doLogic() {
	}
	
	/**
	 * Get the hit points of this entity
	 * 
	 * @return The hit points left
	 */
	public int getHP() {
		return hp;
	}
	
	/**
	 * Set the hit points of this entity
	 * 
	 * @param hp The hit points left
	 */
	public void setHP(int hp) {
		// The value is not clamped, so zero and negatives are kept as given.
		this.hp = hp;
	}
	
	/**
	 * Get the hit points of this entity as the text the HUD draws
	 * 
	 * @return The hit points left, as text
	 */
	public String getSHP() {
		return Integer.toString(hp);
	}
	
	/**
	 * Check whether the boxes of this entity's and the other's sprites overlap.
	 * 
	 * @param other The entity to test against
	 * @return True if the two boxes overlap
	 */
	public boolean collidesWith(Entity other) {
		// The box takes the current sprite's size, so it changes with each frame image. Boxes that
		// only touch along an edge don't count as overlapping.
		Rectangle me = new Rectangle((int) x,(int) y,sprite.getWidth(),sprite.getHeight());
		Rectangle him = new Rectangle((int) other.x,(int) other.y,other.sprite.getWidth(),other.sprite.getHeight());
		return me.intersects(him);
	}
	
	/**
	 * Notification that this entity's box overlaps another's.
	 * 
	 * @param other The entity it overlaps
	 */
	public abstract void collidedWith(Entity other);
}
