package MinoNo;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferStrategy;
import java.net.URL;
import java.util.ArrayList;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The main hook of our game. This class acts both as a manager
 * for the display and as the central mediator for the game logic.
 * 
 * Display management consists of a loop that cycles round all
 * entities in the game asking them to move and then drawing them
 * in the appropriate place. With the help of an inner class it
 * also allows the two players to control their fighters.
 * 
 * As a mediator it is informed when entities within our game
 * detect events (e.g. a fighter being hit) and takes the
 * appropriate game actions.
 */
public class Game extends Canvas {
	/** The strategy that allows us to use accelerated page flipping */
	private BufferStrategy strategy;
	/** True if we're holding up game play until space has been pressed */
	private boolean waitingForKeyPress = true;
	/** True once space has asked the game loop to start a round */
	private boolean startRequested = false;
	/** True if the left button is currently pressed */
	private boolean leftPressed = false;
	/** True if the right button is currently pressed */
	private boolean rightPressed = false;
	/** True if up is currently pressed */
	private boolean upPressed = false;
	/** True if p2 left is pressed */
	private boolean p2leftPressed = false;
	/** True if p2 right is pressed */
	private boolean p2rightPressed = false;
	/** True if p2 up is pressed */
	private boolean p2upPressed = false;
	/** True if player 1 is firing punch */
	private boolean playerOnePunch = false;
	/** True if player 1 is firing kick */
	private boolean playerOneKick = false;
	/** True if player 2 is firing punch */
	private boolean playerTwoPunch = false;
	/** True if player 2 is firing kick */
	private boolean playerTwoKick = false;
	/** True if p1 is flipped */
	private boolean playerOneFlipped = true;
	/** True if p2 is flipped */
	private boolean playerTwoFlipped = false;
	/** True if the game loop is looping */
	private boolean gameRunning = true;
	/** The list of all the entities that exist in our game */
	private ArrayList entities = new ArrayList();
	/** The list of entities that need to be removed from the game
	 * this loop
	 */
	private ArrayList removeEntities = new ArrayList();
	/** Vertical acceleration added to the jump velocities every frame */
	int gravity = 40;
	/** Current vertical velocity of the first fighter */
	int velocity = 0;
	/** Current vertical velocity of the second fighter */
	int velocityTwo = 0;
	/** The entity for the first fighter */
	private Entity ship;
	/**
	 * The second fighter; it sits at index 1 of entities, so the draw loop applies
	 * playerTwoFlipped to it.
	 */
	private Entity playerTwo;
	/**
	 * Horizontal speed passed to setHorizontalMovement while a direction key is held; the sign
	 * gives the direction.
	 */
	private double moveSpeed = 500;	
	
	//flags and timers
	public static int frameCounter = 0;
	public static int imageFrame = 1;
	public static int idleCounter = 0;
	public static int imageFrameTwo = 1;
	public static int idleCounterTwo = 0;
	/**
	 * 0 is idle, 1 is punch and 2 is kick; notifyHit and the animation blocks branch on these
	 * values.
	 */
	public static int playerOneAction = 0;
	public static int playerTwoAction = 0;
	/**
	 * Frame numbers at which the current attack ends. A new attack may start only once
	 * frameCounter is at least two past this, so the starting -1 allows one from frame 1.
	 */
	public static int	playerOneTimer = -1;
	public static int playerTwoTimer = -1;
	/**
	 * Scratch value shared by the damage steps in notifyHit.
	 */
	public static int hp = 1000;
	public static int walkCounter = 0;
	/**
	 * Knockback impulses set by notifyHit and used once, then zeroed, in the next movement step.
	 */
	public static int knockbackOne = 0;
	public static int knockbackTwo = 0;
	/**
	 * Frame on which the music track starts; playSound moves it 103 frames ahead each time the
	 * track starts.
	 */
	public static int musicTimer = 1;
	
	
	private Sprite title1 = null;
	private Sprite title2 = null;
	

	/** The message to display while waiting for a key press */
	private String message = "";

	private boolean logicRequiredThisLoop = false;
	
	private Sprite background = null;
	
	/**
	 * Construct our game and set it running.
	 */
	public Game() {
		// create a frame to contain our game
		JFrame container = new JFrame("Street Fighterish");
		
		// get hold the content of the frame and set up the resolution of the game
		JPanel panel = (JPanel) container.getContentPane();
		// With a null layout the panel does no sizing of its own, so the canvas keeps the bounds
		// set below; the preferred size only feeds pack().
		panel.setPreferredSize(new Dimension(1200,800));
		panel.setLayout(null);
		
		// setup our canvas size and put it into the content of the frame
		setBounds(0,0,1200,800);
		panel.add(this);
		
		// Tell AWT not to bother repainting our canvas since we're
		// going to do that our self in accelerated mode
		setIgnoreRepaint(true);
		
		// finally make the window visible 
		container.pack();
		container.setResizable(false);
		// The frame must be packed and shown before createBufferStrategy below, which throws on a
		// canvas that is not yet displayable.
		container.setVisible(true);
		
		// add a listener to respond to the user closing the window. If they
		// do we'd like to exit the game
		container.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
	
		// add a key input system to allow us to same some controls
		addKeyListener(new KeyInputHandler());
	
		// request the focus so key events come to us
		requestFocus();

		// create the buffering strategy which will allow AWT
		// to manage our accelerated graphics
		createBufferStrategy(2);
		// gameLoop below keeps running while gameRunning is true, so the constructor does not
		// return during play and main's thread drives every frame.
		strategy = getBufferStrategy();
		
		// initialise the entities in our game so there's something
		// to see at startup
		initEntities();
		
		// start the game
		gameLoop();
	}

	/**
	 * Initialise the starting state of the sprites and the two fighters. Each
	 * fighter will be added to the overall list of entities in the game.
	 */
	private void initEntities() {
		// draw the stage background
		background = SpriteStore.get().getSprite("sprites/stage.jpg");	
		// create the title
		title1 = SpriteStore.get().getSprite("sprites/streetfighterish1.png");
		title2 = SpriteStore.get().getSprite("sprites/streetfighterish2.png");
		// create the players of the game 
		ship = new ShipEntity(this,"sprites/Fighter-1.png",800,450,1000);
		// Order matters: ship must be added first because the draw loop treats index 0 as the
		// first fighter.
		entities.add(ship);
		playerTwo = new ShipEntity(this,"sprites/Fighter 2-1.png",200,450,1000);
		entities.add(playerTwo);
	}
	

	/**
	 * Notification that the game has changed state somehow
	 */
	public void updateLogic() {
		logicRequiredThisLoop = true;
	}
	
	/**
	 * Notification that game is over because the first fighter died
	 */
	public void notifyDeath1() {
		// Key releases are ignored while waiting for space, so every held-key flag is cleared
		// here. Otherwise a key held at the moment of death would stay pressed into the next
		// round.
		message = "Player 2 WINS!  Play again?";
		playSound("fatality.swf.wav");
		waitingForKeyPress = true;
		leftPressed = false;
		rightPressed = false;
		playerOnePunch = false;
		playerOneKick = false;
		playerTwoPunch = false;
		playerTwoKick = false;
		upPressed = false;
		p2upPressed = false;
		p2leftPressed = false;
		p2rightPressed = false;
	}
	
	/**
	 * Notification that game is over because the second fighter died
	 */
	public void notifyDeath2() {
		// Mirrors notifyDeath1 for the other fighter.
		message = "Player 1 WINS!  Play again?";
		playSound("fatality.swf.wav");
		waitingForKeyPress = true;
		leftPressed = false;
		rightPressed = false;
		playerOnePunch = false;
		playerOneKick = false;
		playerTwoPunch = false;
		playerTwoKick = false;
		upPressed = false;
		p2upPressed = false;
		p2leftPressed = false;
		p2rightPressed = false;
	}
	
	/**
	 * Called from ShipEntity.collidedWith, which the loop calls on both fighters of an overlapping
	 * pair, so this runs twice in each such frame. Damage depends on how many frames remain on an
	 * attack timer.
	 */
	public void notifyHit() {
		// The impact sound picks one of four files by frameCounter % 4; frame 10 plays punch2.wav.
		if( playerOneTimer-frameCounter==4 || playerTwoTimer-frameCounter==4 || playerOneTimer-frameCounter==9 || playerTwoTimer-frameCounter==9){
			playSound("punch"+ frameCounter%4 + ".wav");
		}
		// A punch started on frame F sets the timer to F+7, so 5 frames remain on frame F+2. Then
		// 40 HP is taken from ship and knockbackOne is set.
		if(playerOneTimer-frameCounter ==5 && playerOneAction==1){
			hp = ship.getHP();
			hp -= 40;
			ship.setHP(hp);
			if(hp <= 0 ) { 
				notifyDeath1();
				
			}
			knockbackOne = 1000;
		}
		else if(playerOneTimer-frameCounter==3 && playerOneAction==2){
			// A kick sets the timer to F+5, so 3 frames remain on frame F+2 as well. It takes 30
			// HP and sets a stronger 1500 knockback.
			hp = ship.getHP();
			hp -= 30;
			ship.setHP(hp);
			if(hp <= 0 ) { 
				notifyDeath1();
				
			}
			knockbackOne = 1500;	
		}
		if( playerTwoTimer-frameCounter == 5){
			// Same damage rule applied to playerTwo, driven by playerTwoTimer.
			hp = playerTwo.getHP();
			hp -= 40;
			playerTwo.setHP(hp);
			if(hp <= 0 ) { 
				notifyDeath2();
				
			}
			knockbackTwo = 1000;
		}
		else if(playerTwoTimer-frameCounter == 3 && playerTwoAction==2){
			hp = playerTwo.getHP();
			hp -= 30;
			playerTwo.setHP(hp);
			if(hp <= 0 ) { 
				notifyDeath2();
				
			}
			knockbackTwo = 1500;

		}
	}
	
	/**
	 * One pass per frame: move (unless waiting), draw, collide, run logic, draw the title overlay,
	 * flip, then read input, apply jumps and advance attacks. Input read here only takes effect in
	 * the next frame's move. The 100 ms sleep sets the frame length, and all attack and music
	 * timings count frames, not time.
	 */
	public void gameLoop() {
		long lastLoopTime = System.currentTimeMillis();
		
		// keep looping while the game is running
		while (gameRunning) {
			// A round asked for by space starts here, between frames, on the loop's own thread.
			if (startRequested) {
				startRequested = false;
				waitingForKeyPress = false;
				startGame();
			}
			frameCounter++;

			
			//start looping music
			if(musicTimer == frameCounter){
				// musicTimer starts at 1, so the track starts on the first frame; playSound then
				// schedules the next start.
				playSound("ninjaPanda.wav");
			}
			
			// work out how long its been since the last update, this
			// will be used to calculate how far the entities should
			// move this loop
			long delta = System.currentTimeMillis() - lastLoopTime;
			// delta is in milliseconds and is passed to Entity.move; with the sleep below it is
			// about 100 per frame.
			lastLoopTime = System.currentTimeMillis();
			
			// Get hold of a graphics context for the accelerated surface
			Graphics2D g = (Graphics2D) strategy.getDrawGraphics();

			//draw background
			background.drawBackground(g,0,0,1200,800);
			
			//health counter
			g.setColor(Color.white);
			Font hpFont = new Font("Times New Roman", Font.BOLD, 13);
			g.setFont(hpFont);
			// Centring as (c - width) / 2 places text around x = c/2; 2325 centres near x=1162.
			g.drawString("P1 HP", ( 60 - g.getFontMetrics().stringWidth(ship.getSHP()) ) / 2 , 20 );
			g.drawString("P2 HP", ( 2325 - g.getFontMetrics().stringWidth(playerTwo.getSHP()) ) / 2 , 20 );
			g.setColor( Color.red );
			//if neither players are dead		
			if(ship.getHP()>0 && playerTwo.getHP()>0){
				g.drawString(ship.getSHP(),( 60 - g.getFontMetrics().stringWidth(ship.getSHP()) ) / 2 , 35 );
				g.drawString(playerTwo.getSHP(),( 2325 - g.getFontMetrics().stringWidth(playerTwo.getSHP()) ) / 2 , 35 );	
			}
			// Bar width is half the HP: 1000 HP draws 500 px.
			g.fillRect(15,50,ship.getHP()/2,30);
			// The second bar is anchored at its right edge x=1185 and shrinks toward it. At 600 HP
			// it starts at 885 and is 300 px wide.
			g.fillRect(1185+-1*playerTwo.getHP()/2,50,playerTwo.getHP()/2,30);
					
			// cycle round asking each entity to move itself
			if (!waitingForKeyPress) {
				// While the title shows, the fighters are drawn but not moved.
				for (int i=0;i<entities.size();i++) {
					Entity entity = (Entity) entities.get(i);
					
					entity.move(delta);
				}
			}
			
			// cycle round drawing all the entities we have in the game
			for (int i=0;i<entities.size();i++) {
				// Index 0 is ship and follows playerOneFlipped; every later entity follows
				// playerTwoFlipped.
				Entity entity = (Entity) entities.get(i);
				//if the sprite should be flipped
				if(i==0 && playerOneFlipped == false){
				entity.draw(g);
				}
				else if(i==0 && playerOneFlipped==true){
					entity.drawFlipped(g);
				}
				else if(playerTwoFlipped == false){
				entity.draw(g);
				}
				else if(playerTwoFlipped==true){
					entity.drawFlipped(g);
				}
			}
			
			// brute force collisions, compare every entity
			// against every other entity. If any of them
			// collide notify both entities that the collision
			// has occured
			for (int i=0;i<entities.size();i++) {
				// j starts past i, so each pair is tested once; both sides are then notified.
				for (int j=i+1;j<entities.size();j++) {
					Entity me = (Entity) entities.get(i);
					Entity him = (Entity) entities.get(j);
					
					if (me.collidesWith(him)) {
						me.collidedWith(him);
						him.collidedWith(me);
					}
				}	
			}
			
			// if a game event has indicated that game logic should
			// be resolved, cycle round every entity requesting that
			// their personal logic should be considered.
			if (logicRequiredThisLoop) {
				// Runs only after updateLogic has flagged a change, and clears the flag
				// afterwards.
				for (int i=0;i<entities.size();i++) {
					Entity entity = (Entity) entities.get(i);
					entity.doLogic();
				}
				
				logicRequiredThisLoop = false;
			}
			
			// if we're waiting for a key press then draw the 
			// title, controls and current message 
			if (waitingForKeyPress) {
				
				Font wordFont = new Font("Times New Roman", Font.BOLD, 18);
				Font subtitleFont = new Font("Times New Roman", Font.BOLD, 24);
				//place title
				title1.drawBackground(g,220,100,350,100);
				title2.drawBackground(g,600,110,350,130);
				//player 1
				g.setColor(Color.white);
				g.setFont(subtitleFont);
				g.drawString("Player 1", ( 650 - g.getFontMetrics().stringWidth("Player 1") ) / 2 , 240);
				g.setFont(wordFont);
				g.drawString("[ WAD ] Keys to Move",( 650 - g.getFontMetrics().stringWidth("[ WAD ] Keys to Move") ) / 2 , 280);
				g.drawString("[ T ] Key to Punch",( 650 - g.getFontMetrics().stringWidth("[ T ] Key to Punch") ) / 2 , 320);
				g.drawString("[ Y ] Key to Kick",( 650 - g.getFontMetrics().stringWidth("[ T ] Key to Kick") ) / 2 , 360);
				//player 2
				g.setFont(subtitleFont);
				g.drawString("Player 2", ( 1800 - g.getFontMetrics().stringWidth("Player 2") ) / 2 , 250);
				g.setFont(wordFont);
				g.drawString("[ UP LEFT RIGHT ] Keys to Move",( 1800 - g.getFontMetrics().stringWidth("[ UP LEFT RIGHT ] Keys to Move") ) / 2 , 285);
				g.drawString("[ ; ]  Key to Punch",( 1800 - g.getFontMetrics().stringWidth("[;] Key to Punch") ) / 2 , 321);
				g.drawString("[ \" ] Key to Kick",( 1800 - g.getFontMetrics().stringWidth("[\"] Key to Kick") ) / 2 , 361);
				//death message
				g.setFont(subtitleFont);
				g.drawString(message, ( 1200 - g.getFontMetrics().stringWidth(message) ) / 2 , 300);
				g.setFont(wordFont);
				g.drawString("Press Spacebar to Play", ( 1185 - g.getFontMetrics().stringWidth("Press Spacebar") ) / 2 , 390);
				
			}
					
			// finally, we've completed drawing so clear up the graphics
			// and flip the buffer over
			g.dispose();
			// The movement set from here on is used by the next frame's move.
			strategy.show();
			// resets the movements to 0
			ship.setHorizontalMovement(0);
			// Movement is rebuilt from the keys every frame, so releasing a key stops the fighter
			// on the next move.
			ship.setVerticalMovement(0);
			playerTwo.setHorizontalMovement(0);
			playerTwo.setVerticalMovement(0);
			
			//while a knockback is present the left and right key presses have no effect for that player
			if(knockbackTwo!=0){
				// A pending knockback replaces this frame's walk input for ship. It lifts ship by
				// the knockback amount and pushes it sideways, toward negative x when
				// playerTwoFlipped is set.
				ship.setVerticalMovement(-1*knockbackTwo);
				if(playerTwoFlipped){
					knockbackTwo = -1* knockbackTwo;
				}
				ship.setHorizontalMovement(knockbackTwo);
				// Zeroed at once, so a knockback acts for one frame only.
				knockbackTwo = 0;
			}
			else if ((leftPressed) && (!rightPressed)) {
				ship.setHorizontalMovement(-moveSpeed);
				playerOneFlipped = true;
				//reset the walk clock
				walkCounter = frameCounter;
			} 
			else if ((rightPressed) && (!leftPressed)) {
				ship.setHorizontalMovement(moveSpeed);
				playerOneFlipped = false;
				//reset the walk clock
				walkCounter = frameCounter;
			} 
			//knock back the second fighter after a hit from the first
			if(knockbackOne!=0){
				// Same one-frame impulse for playerTwo; its direction comes from playerOneFlipped.
				playerTwo.setVerticalMovement(-1*knockbackOne);
				if(playerOneFlipped){
					knockbackOne = -1* knockbackOne;
				}
				playerTwo.setHorizontalMovement(knockbackOne);
				knockbackOne = 0;
			}
			else if ((p2leftPressed) && (!p2rightPressed)) {
				
				// Holding both directions moves neither way.
				playerTwo.setHorizontalMovement(-moveSpeed);
				playerTwoFlipped = true;
			} 
			else if ((p2rightPressed) && (!p2leftPressed)) {
				playerTwo.setHorizontalMovement(moveSpeed);
				playerTwoFlipped = false;
				} 
				
			//p1 jump
				
			if(upPressed && 440.0<ship.y && ship.y<490.0){
				// The 440..490 window counts as standing on the ground, since landing clamps y to
				// 450.
				velocity = -300;
			}
			// The -300 start is capped to -150 before use. From y=450 the steps are -110, -70,
			// -30, +10, +50, +90, +130. So the peak is y=240, and on the seventh frame the fighter
			// is clamped back to 450.
			if(velocity<-150)velocity = -150;
			//p2 jump
			if(p2upPressed && 440.0<playerTwo.y && playerTwo.y<490.0){
				velocityTwo = -300;
			}
			if(velocityTwo<-150)velocityTwo = -150;
				
				
			velocity = velocity+gravity;
			ship.y += velocity;
			velocityTwo = velocityTwo + gravity;
			playerTwo.y += velocityTwo;
			// On the ground gravity still adds 40 each frame (y to 490); this clamp returns it to
			// 450 and zeroes the velocity.
			if(ship.y >450){
				ship.y = 450;
				velocity = 0; //reset the velocity if it lands on the ground	
			}
			if(playerTwo.y >450){
				playerTwo.y = 450;
				velocityTwo = 0;
			}	
			//start attacks
			
			if(playerOnePunch && playerOneTimer-frameCounter < -1){
				// An attack may start only when the timer ended at least two frames ago. With the
				// timer at 100, the next punch or kick can start from frame 102. A punch lasts 7
				// frames.
				ship.sprite = SpriteStore.get().getSprite("sprites/Fighter punch-" + (imageFrame) + ".png");
				playerOneTimer =  7 + frameCounter;
				playerOneAction = 1;								
			}
			// When the timer runs out, the idle sprite is restored and the idle cycle restarts
			// from this frame.
			if (playerOneTimer == frameCounter){
				ship.sprite = SpriteStore.get().getSprite("sprites/Fighter-1.png");
				playerOneAction = 0; //idle mode activated
				imageFrame = 1;
				idleCounter = frameCounter;
			}	
			// The punch is tested first. If both keys are held, it sets the timer 7 ahead, so this
			// test fails in the same frame.
			if(playerOneKick && playerOneTimer - frameCounter < -1){
				ship.sprite = SpriteStore.get().getSprite("sprites/Fighter kick-1.png");
				// A kick lasts 5 frames.
				playerOneTimer = 5 + frameCounter;
				playerOneAction = 2;
			}
			if(playerTwoPunch && playerTwoTimer - frameCounter < -1 ){
				playerTwo.sprite = SpriteStore.get().getSprite("sprites/Fighter 2 punch-1.png");
				playerTwoTimer =  7 + frameCounter;
				playerTwoAction = 1;								
			}
			if (playerTwoTimer == frameCounter)	{
				playerTwo.sprite = SpriteStore.get().getSprite("sprites/Fighter 2-1.png");
				playerTwoAction = 0;
				imageFrame = 1;
				idleCounterTwo = frameCounter;
			}	
			if(playerTwoKick && playerTwoTimer - frameCounter < -1){
				playerTwo.sprite = SpriteStore.get().getSprite("sprites/Fighter 2 kick-1.png");
				playerTwoAction = 2;			
				playerTwoTimer =  5 + frameCounter;
			}	
				//P1 animations
				//punch animation
			if(playerOneAction==1){
				//throw punch
				imageFrame = 1;
				// 6 down to 1 frames remaining map to punch images 2 to 7; any other value shows
				// image 1.
				if(playerOneTimer-frameCounter ==6) imageFrame = 2;
				else if(playerOneTimer-frameCounter ==5) imageFrame = 3;
				else if(playerOneTimer-frameCounter ==4) imageFrame = 4;
				else if(playerOneTimer-frameCounter ==3) imageFrame = 5;
				else if(playerOneTimer-frameCounter ==2) imageFrame = 6;
				else if(playerOneTimer-frameCounter ==1) imageFrame = 7;
				else if(playerOneTimer-frameCounter ==0){
					imageFrame = 8;
					playerOneAction = 0;
				}
				ship.sprite = SpriteStore.get().getSprite("sprites/Fighter punch-" + imageFrame + ".png");
							
			}
			else if(playerOneAction==2){
				imageFrame = 1;
				// 4 down to 1 frames remaining map to kick images 2 to 5.
				if(playerOneTimer-frameCounter ==4) imageFrame = 2;
				else if(playerOneTimer-frameCounter ==3) imageFrame = 3;
				else if(playerOneTimer-frameCounter ==2) imageFrame = 4;
				else if (playerOneTimer-frameCounter ==1){
					imageFrame = 5;
					playerOneAction = 0;
				}
				ship.sprite = SpriteStore.get().getSprite("sprites/Fighter kick-" + imageFrame + ".png");
			}
			//idle animation
			else if(playerOneAction==0)	{
				imageFrame = 1;
				// Idle loops over images 2 to 5 counted from idleCounter. At image 5 the counter
				// is reset, so image 1 shows only on the frame the counter is set by a finished
				// attack.
				if(idleCounter-frameCounter == -1)imageFrame = 2;
				else if(idleCounter-frameCounter == -2)imageFrame = 3;
				else if(idleCounter-frameCounter == -3)imageFrame = 4;
				else if(idleCounter-frameCounter == -4){
					imageFrame = 5;
					idleCounter = frameCounter;
				}
				ship.sprite = SpriteStore.get().getSprite("sprites/Fighter-" + imageFrame + ".png");
			}
			//player 2 animation
			//punch animation
			if(playerTwoAction == 1){
				//throw punch
				imageFrameTwo = 1;
				// Same frame mapping as the first fighter's punch.
				if(playerTwoTimer-frameCounter ==6) imageFrameTwo = 2;
				else if(playerTwoTimer-frameCounter ==5) imageFrameTwo = 3;
				else if(playerTwoTimer-frameCounter ==4) imageFrameTwo = 4;
				else if(playerTwoTimer-frameCounter ==3) imageFrameTwo = 5;
				else if(playerTwoTimer-frameCounter ==2) imageFrameTwo = 6;
				else if(playerTwoTimer-frameCounter ==1) imageFrameTwo = 7;
				else if(playerTwoTimer-frameCounter ==0) imageFrameTwo = 8;
				playerTwo.sprite = SpriteStore.get().getSprite("sprites/Fighter 2 punch-" + imageFrameTwo + ".png");			
			}
			
			else if(playerTwoAction ==2){
				imageFrameTwo = 1;
				if(playerTwoTimer-frameCounter == 4) imageFrameTwo = 2;
				else if(playerTwoTimer-frameCounter == 3) imageFrameTwo = 3;
				else if(playerTwoTimer-frameCounter == 2) imageFrameTwo = 4;
				else if (playerTwoTimer-frameCounter == 1) imageFrameTwo= 5;
				playerTwo.sprite = SpriteStore.get().getSprite("sprites/Fighter 2 kick-" + imageFrameTwo + ".png");
			}
			//idle animation
			else if(playerTwoAction ==0)	{
				imageFrameTwo = 1;
				if(idleCounterTwo-frameCounter == -1)imageFrameTwo = 2;
				else if(idleCounterTwo-frameCounter == -2)imageFrameTwo = 3;
					else if(idleCounterTwo-frameCounter == -3)imageFrameTwo = 4;
					else if(idleCounterTwo-frameCounter == -4){
						imageFrameTwo = 5;
						idleCounterTwo = frameCounter;
					}
				playerTwo.sprite = SpriteStore.get().getSprite("sprites/Fighter 2-" + imageFrameTwo + ".png");
			}	
				// pause for a frame before running through the loop again	
			
			try { Thread.sleep(100); } catch (Exception e) {}
		}
	}
	
	/**
	 * Start a fresh game, this should clear out any old data and
	 * create a new set.
	 */
	private void startGame() {
		// clear out any existing entities and intialise a new set
		entities.clear();
		// Only the entities (new fighters at 1000 HP) and the key flags are reset; timers,
		// velocities and knockback carry over.
		initEntities();
		
		// blank out any keyboard settings we might currently have
		leftPressed = false;
		rightPressed = false;
		playerOnePunch = false;
		playerOneKick = false;
		playerTwoPunch = false;
		playerTwoKick = false;
		upPressed = false;
		p2upPressed = false;
		p2leftPressed = false;
		p2rightPressed = false;
	}
	
	/**
	 * A class to handle keyboard input from the users. The class
	 * handles both dynamic input during game play, i.e. movement,
	 * punches and kicks, and the space press that starts a round.
	 */
	private class KeyInputHandler extends KeyAdapter {
		/** The number of key presses we've had while waiting for the space press */
		private int pressCount = 1;
		
		
		/**
		 * Notification from AWT that a key has been pressed. Note that
		 * a key being pressed is equal to being pushed down but *NOT*
		 * released. Thats where keyTyped() comes in.
		 *
		 * @param e The details of the key that was pressed 
		 */
		public void keyPressed(KeyEvent e) {
			// if we're waiting for the start key then we don't 
			// want to do anything with just a "press"
			if (waitingForKeyPress) {
				// Presses are ignored until space starts a round; keyTyped handles that space.
				return;
			}
			
			// Arrow keys, semicolon and quote drive ship; A, D, W, T and Y drive playerTwo.
			if (e.getKeyCode() == KeyEvent.VK_LEFT) {			
				leftPressed = true;
			}
			if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
				
				rightPressed = true;
			}	
			if (e.getKeyCode() == KeyEvent.VK_UP) {
				
				upPressed = true;
			}	
			if (e.getKeyCode() == KeyEvent.VK_SEMICOLON) {
				
				playerOnePunch = true;
			}	
			if (e.getKeyCode() == KeyEvent.VK_QUOTE) {
				
				playerOneKick = true;
			}	
			if (e.getKeyCode() == KeyEvent.VK_A) {			
				p2leftPressed = true;
			}
			if (e.getKeyCode() == KeyEvent.VK_D) {
				
				p2rightPressed = true;
			}	
			if (e.getKeyCode() == KeyEvent.VK_W) {
				
				p2upPressed = true;
			}	
			if (e.getKeyCode() == KeyEvent.VK_T) {
				
				playerTwoPunch = true;
			}	
			if (e.getKeyCode() == KeyEvent.VK_Y) {
				
				playerTwoKick = true;
			}	
		}
		
		/**
		 * Notification from AWT that a key has been released.
		 *
		 * @param e The details of the key that was released 
		 */
		public void keyReleased(KeyEvent e) {
			// if we're waiting for the start key then we don't 
			// want to do anything with just a "released"
			if (waitingForKeyPress) {
				return;
			}			
			if (e.getKeyCode() == KeyEvent.VK_LEFT) {
				leftPressed = false;				
			}
			if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
				rightPressed = false;
			}
			if (e.getKeyCode() == KeyEvent.VK_UP) {
				upPressed = false;
			}
			if (e.getKeyCode() == KeyEvent.VK_SEMICOLON) {
				playerOnePunch = false;
			}	
			if (e.getKeyCode() == KeyEvent.VK_QUOTE) {
				playerOneKick = false;
			}
			if (e.getKeyCode() == KeyEvent.VK_A) {
				p2leftPressed = false;				
			}
			if (e.getKeyCode() == KeyEvent.VK_D) {
				p2rightPressed = false;
			}
			if (e.getKeyCode() == KeyEvent.VK_W) {
				p2upPressed = false;
			}
			if (e.getKeyCode() == KeyEvent.VK_T) {
				playerTwoPunch = false;
			}	
			if (e.getKeyCode() == KeyEvent.VK_Y) {
				playerTwoKick = false;
			}	
			
		}

		/**
		 * Notification from AWT that a key has been typed. Note that
		 * typing a key means to both press and then release it.
		 *
		 * @param e The details of the key that was typed. 
		 */
		public void keyTyped(KeyEvent e) {
			// if we're waiting for the start key then a space
			// starts a new game; any other key is only counted
			if (waitingForKeyPress) {
				// Space asks the game loop to clear the wait and rebuild the fighters through
				// startGame.
				if (e.getKeyChar() == ' ') {
					startRequested = true;
					pressCount = 0;
				} else {
					pressCount++;
				}
			}
			
			// if we hit escape, then quit the game
			if (e.getKeyChar() == 27) {
				// Escape (char 27) exits in any state, including mid-round.
				System.exit(0);
			}
		}
	}
	
	
	 /**
	  * Each call plays on its own thread, so sounds overlap and the game loop never waits for
	  * loading. The lock only orders the musicTimer update.
	  */
	 public static synchronized void playSound(final String ref) {
		 if(ref.equals("ninjaPanda.wav")){
		 		// The track restarts 103 frames after it starts, about ten seconds at 100 ms per
		 		// frame.
		 		musicTimer = frameCounter + 103;
		 }
		 new Thread(new Runnable() {
		 public void run() {
			 try {
				 Clip clip = AudioSystem.getClip();
				 // Looked up on the class path under sounds/.
				 URL url = this.getClass().getClassLoader().getResource("sounds/" + ref);
				// A missing sound file ends the whole program, not just the sound.
				if(url==null){
					System.out.println("Failed to load: " + ref);
					System.exit(0);
				}
				 AudioInputStream inputStream = AudioSystem.getAudioInputStream(url);
				clip.open(inputStream);
				// The clip now holds the sound. Once it has played it closes, which frees its line.
				inputStream.close();
				clip.addLineListener(new LineListener() {
					public void update(LineEvent event) {
						if (event.getType() == LineEvent.Type.STOP) clip.close();
					}
				});
				clip.start();
			} catch (Exception e) {
				 e.printStackTrace();
			}
			}
			}  ).start();
	 }
	
	
	
	/**
	 * The entry point into the game. We'll simply create an
	 * instance of class which will start the display and game
	 * loop.
	 * 
	 * @param argv The arguments that are passed into our game
	 */
	public static void main(String argv[]) {
		new Game();
	}
}
