package MinoNo;

/**
 * A fighter. Its movement stops at the screen edges, and contact with another fighter is reported
 * to the game.
 */
public class ShipEntity extends Entity {
	
	/** The game in which this entity exists */
	private Game game;
	
	/**
	 * Create a new entity to represent a fighter
	 *  
	 * @param game The game in which the fighter is being created
	 * @param ref The reference to the sprite to show for the fighter
	 * @param newX The initial x location of the fighter
	 * @param newY The initial y location of the fighter
	 * @param hp The initial hit points of the fighter
	 */
	public ShipEntity(Game game,String ref,int newX,int newY, int hp) {
		super(ref,newX,newY, hp);
		this.game = game;		
	}
	
	/**
	 * Tests x before moving, so one step may carry the fighter a little past 0 or past 944 (1200
	 * minus the 256 px sprite width).
	 */
	public void move(long delta) {
		// if we're moving left and have reached the left hand side
		// of the screen, don't move
		if ((dx < 0) && (x < 0) ) {
			return;
		}
		// if we're moving right and have reached the right hand side
		// of the screen, don't move
		if ((dx > 0) && (x > (1200-256)) ) {
			return;
		}
		
		super.move(delta);
	}
	
	/**
	 * Notification that the fighter has collided with something
	 * 
	 * @param other The entity with which the fighter has collided
	 */
	public void collidedWith(Entity other) {		
		// Only contact between two fighters counts as a hit.
		if(other instanceof ShipEntity){
		game.notifyHit();
		}
	}
}
