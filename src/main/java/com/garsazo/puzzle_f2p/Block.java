/*
 * Models one movable puzzle piece on a tile grid: it stands on one tile or lies across two, and
 * each move changes both its grid position and its orientation. All behaviour runs through a
 * message-driven state machine, where the public commands (spawn, move, fall, teleport, finish
 * level) and the per-tick update() become message codes for processMessage. processMessage hands
 * each message to processState for the current state and then carries out any state switch it
 * asked for as an EXIT/ENTER pair. Game logic is told of spawns, moves, falls and teleports
 * through GameCanvas callbacks, and it reads the state back through the query methods. Rendering
 * combines the sprite player, an optional glow player and per-type spawn/teleport effect players,
 * shifted by pixel offsets that animate moves and falls.
 */
package com.garsazo.puzzle_f2p;

public class Block extends GameObject implements MSprite
{

	/**
	 * Message codes given to processMessage; each state reacts only to the codes its case lists
	 * and silently ignores all others.
	 */
	public static final int MSG_ENTER = 0;
	public static final int MSG_EXIT = 1;
	public static final int MSG_UPDATE = 2;
	public static final int MSG_MOVE = 3;
	public static final int MSG_TELEPORTING_START = 4;
	public static final int MSG_TELEPORTING_END = 5;
	public static final int MSG_FINISH_LEVEL = 6;
	public static final int MSG_SPAWN = 7;
	public static final int MSG_FALL = 8;
	
	public static final int STATE_NORMAL = 0; // Waiting for input from user
	public static final int STATE_MOVE = 1; // Moving Up-Down-Left-Right
	public static final int STATE_FALL = 2; // Falling
	public static final int STATE_DEAD = 3; // Dead
	public static final int STATE_SPAWN = 4; // Spawning on the screen
	public static final int STATE_TELEPORTING = 5; // Waiting to be teleported
	public static final int STATE_TELEPORTING_START = 6;
	public static final int STATE_TELEPORTING_END = 7;
	public static final int STATE_FINISH_LEVEL = 8;
	public static final int STATE_IDLE = -1;

	
	/**
	 * Indices passed to the sprite and glow players' setAnimation; the first three are the resting
	 * poses chosen when a move ends.
	 */
	public static final int ANIMATION_STAND = 0;
	public static final int ANIMATION_LAY_HORIZONTAL = 1;
	public static final int ANIMATION_LAY_VERTICAL = 2;
	public static final int ANIMATION_NONE = -1;

	/**
	 * Direction codes stored in moveDirection; MOVE_DIRECTION_NONE is also what getMoveDirection
	 * returns for any unrecognised value.
	 */
	public static final int MOVE_DIRECTION_UP = 0;
	public static final int MOVE_DIRECTION_DOWN = 1;
	public static final int MOVE_DIRECTION_LEFT = 2;
	public static final int MOVE_DIRECTION_RIGHT = 3;
	public static final int MOVE_DIRECTION_NONE = -1;
	
	/**
	 * Orientation on the grid: positionX/positionY is always the first tile, and a lying block
	 * also covers the tile at +1 in Y (vertical) or +1 in X (horizontal).
	 */
	public static final int POSITION_TYPE_LAY_VERTICAL = 0;
	public static final int POSITION_TYPE_LAY_HORIZONTAL = 1;
	public static final int POSITION_TYPE_STAND = 2;
	public static final int POSITION_TYPE_NONE = -1;
	
	public static final int PARAM_NONE = -1;

	/**
	 * Animation indices inside the teleport effect sprites: IN is played while leaving the source,
	 * OUT while appearing at the destination.
	 */
	private static final int ID_TELEPORT_OUT = 0;
	private static final int ID_TELEPORT_IN = 1;
	
	/**
	 * Pixels added to positionOffsetY on each falling update, so a falling block sinks by this
	 * much per tick.
	 */
	private static final int FALL_POSITION_STEP_Y = 10;
	public static final int ANIMATION_MOVE_UP_FROM_STAND = 3;
	public static final int ANIMATION_MOVE_DOWN_FROM_STAND = 4;
	public static final int ANIMATION_MOVE_LEFT_FROM_STAND = 5;
	public static final int ANIMATION_MOVE_RIGHT_FROM_STAND = 6;
	public static final int ANIMATION_MOVE_UP_FROM_LAY_HORIZONTAL = 7;
	public static final int ANIMATION_MOVE_DOWN_FROM_LAY_HORIZONTAL = 8;
	public static final int ANIMATION_MOVE_LEFT_FROM_LAY_HORIZONTAL = 9;
	public static final int ANIMATION_MOVE_RIGHT_FROM_LAY_HORIZONTAL = 10;
	public static final int ANIMATION_MOVE_UP_FROM_LAY_VERTICAL = 11;
	public static final int ANIMATION_MOVE_DOWN_FROM_LAY_VERTICAL = 12;
	public static final int ANIMATION_MOVE_LEFT_FROM_LAY_VERTICAL = 13;
	public static final int ANIMATION_MOVE_RIGHT_FROM_LAY_VERTICAL = 14;
	public static final int ANIMATION_FALL_AFTER_MOVE_UP_FROM_STAND = 15;
	public static final int ANIMATION_FALL_AFTER_MOVE_DOWN_FROM_STAND = 16;
	public static final int ANIMATION_FALL_AFTER_MOVE_LEFT_FROM_STAND = 17;
	public static final int ANIMATION_FALL_AFTER_MOVE_RIGHT_FROM_STAND = 18;
	public static final int ANIMATION_FALL_AFTER_MOVE_UP_FROM_LAY_HORIZONTAL = 19;
	public static final int ANIMATION_FALL_AFTER_MOVE_DOWN_FROM_LAY_HORIZONTAL = 20;
	public static final int ANIMATION_FALL_AFTER_MOVE_LEFT_FROM_LAY_VERTICAL = 21;
	public static final int ANIMATION_FALL_AFTER_MOVE_RIGHT_FROM_LAY_VERTICAL = 22;
	public static final int ANIMATION_LEVEL_FINISH = 23;
	public static final int ANIMATION_FALL_AFTER_MOVE_UP_HALF_BLOCK_ON_TILE = 24;
	public static final int ANIMATION_FALL_AFTER_MOVE_DOWN_HALF_BLOCK_ON_TILE = 25;
	public static final int ANIMATION_FALL_AFTER_MOVE_LEFT_HALF_BLOCK_ON_TILE = 26;
	public static final int ANIMATION_FALL_AFTER_MOVE_RIGHT_HALF_BLOCK_ON_TILE = 27;

	/**
	 * Draw priority modifier set by init and replaced by the default during spawn and partway
	 * through a half-supported fall.
	 */
	private static final int DRAW_PRIORITY_MODIFIER_DRAW_BLOCK_FIRST = 1;
	/**
	 * Frame at which a fall animation starts when positionType is LAY_VERTICAL or LAY_HORIZONTAL
	 * after the move, instead of frame 0.
	 */
	private static final int START_FRAME_FALL_FROM_STAND_SECOND_ANIMATION = 7;
	private static final int FRAME_INDEX_AFTER_WHICH_DRAW_PRIORITY_MODIFIER_CHANGES = 1;
	private static final int DRAW_PRIORITY_MODIFIER_DEFAULT = 1;
	
	
	/**
	 * Per-step move offsets in fixed point, shared by every block and set once through
	 * initMoveSteps; while they are still zero a move shows no motion and ends on its first
	 * update.
	 */
	private static int moveStepUpDownXFP;
	private static int moveStepUpDownYFP;
	private static int moveStepLeftRightXFP;
	private static int moveStepLeftRightYFP;
	private static int numMoveSteps;
	
	
	/**
	 * currentState is the active state, while newState and stateChanged hold a switch requested by
	 * switchState until processMessage carries it out.
	 */
	private int currentState;
	private int newState;
	private boolean stateChanged;
	
	/**
	 * Flags polled by game logic: readyToBeTeleported is set when the teleport-in effect finishes,
	 * and readyToFinishLevel when the finish animation and timer are both done.
	 */
	private boolean readyToBeTeleported;
	private boolean readyToFinishLevel;

	
	/**
	 * Current orientation; POSITION_TYPE_NONE only while spawning, which makes isOnTile false and
	 * updateRect a no-op.
	 */
	private int positionType;
	/**
	 * Last requested move direction; it is not reset after a move, so the fall animation chosen
	 * right after a move can still read it.
	 */
	private int moveDirection = MOVE_DIRECTION_NONE;
	private int currentMoveStep = 0;
	/**
	 * Accumulated move offset in fixed point; the integer positionOffsetX/Y used for drawing are
	 * derived from these on each move update.
	 */
	private int positionOffsetXFP;
	private int positionOffsetYFP;
	/**
	 * Countdown for the fall, decreased by the update time delta; the block goes idle once it
	 * drops below zero.
	 */
	private int timerFalling;
	private int timerLevelFinish;
	private int currentAnimation;
	/**
	 * Which half of a lying block still has ground under it, as set by notifyFall; both false
	 * means a free fall.
	 */
	private boolean firstPartOfBlockOnGround;
	private boolean secondOfBlockPartOnGround;
	/**
	 * Flag read by game logic through isGhostBlockAbsorbLaser, set from outside and cleared when
	 * every move ends.
	 */
	private boolean ghostBlockAbsorbLaser;
	private MSimpleAnimationPlayer glowPlayer;
	private MSimpleAnimationPlayer spawnEffectPlayer;
	private MSimpleAnimationPlayer spawnGhostBlockEffectPlayer;
	private MSimpleAnimationPlayer spawnMirrorBlockEffectPlayer;
	private MSimpleAnimationPlayer teleportEffectPlayer;
	private MSimpleAnimationPlayer teleportGhostBlockEffectPlayer;
	private MSimpleAnimationPlayer teleportMirrorBlockEffectPlayer;
	
	/** Block's bounding rect: x, y, width, height */
	private int[] rect;
	
	
	/**
	 * Constructor for class Block
	 * 
	 * @param newType
	 * @param newGroup
	 * @param sprite
	 * @param glowSprite
	 */
	public Block(int newType, int newGroup, MSpriteData sprite, MSpriteData glowSprite)
	{
		// The final true passed to GameObject and the sprite player bound to this block are used
		// in the default branch of paint.
		super(newType, newGroup, sprite, true);
		player = new MSpriteAnimationPlayer(sprite, this);
		if (glowSprite != null)
		{
			glowPlayer = new MSimpleAnimationPlayer(glowSprite, 0, 0);
		}
		rect = new int[4];
		// Spawn and teleport effect players are built for all three block types, and paint and
		// update later pick one by getType.
		MSpriteData spriteData = ResourceManager.getInstance().getSprite(Parameters.RES_ID_SPRITE_EFFECT_START_LEVEL);
		spawnEffectPlayer = new MSimpleAnimationPlayer(spriteData, 0, 0);
		spriteData = ResourceManager.getInstance().getSprite(Parameters.RES_ID_SPRITE_SPAWN_GHOST_BLOCK);
		spawnGhostBlockEffectPlayer = new MSimpleAnimationPlayer(spriteData, 0, 0);
		spriteData = ResourceManager.getInstance().getSprite(Parameters.RES_ID_SPRITE_SPAWN_MIRROR_BLOCK);
		spawnMirrorBlockEffectPlayer = new MSimpleAnimationPlayer(spriteData, 0, 0);
		MSpriteData spriteTeleportEffect = ResourceManager.getInstance().getSprite(Parameters.RES_ID_SPRITE_TELEPORT);
		teleportEffectPlayer = new MSimpleAnimationPlayer(spriteTeleportEffect, 0, 0);
		spriteTeleportEffect = ResourceManager.getInstance().getSprite(Parameters.RES_ID_SPRITE_TELEPORT_GHOSTBLOCK);
		teleportGhostBlockEffectPlayer = new MSimpleAnimationPlayer(spriteTeleportEffect, 0, 0);
		spriteTeleportEffect = ResourceManager.getInstance().getSprite(Parameters.RES_ID_SPRITE_TELEPORT_MIRRORBLOCK);
		teleportMirrorBlockEffectPlayer = new MSimpleAnimationPlayer(spriteTeleportEffect, 0, 0);
		// Entering IDLE through processMessage disables the block, so nothing is drawn or updated
		// until spawn() is called.
		currentState = STATE_IDLE;
		processMessage(MSG_ENTER, PARAM_NONE);
	}
	
	/**
	 * Initializes move steps for blocks in fixed point format.
	 * 
	 * @param stepUpDownXFP
	 * @param stepUpDownYFP
	 * @param stepLeftRightXFP
	 * @param stepLeftRightYFP
	 * @param numSteps
	 */
	public static void initMoveSteps(int stepUpDownXFP, int stepUpDownYFP, int stepLeftRightXFP, int stepLeftRightYFP, int numSteps) 
	{
		// Static values shared by all blocks; call this before any block moves, because MSG_UPDATE
		// in STATE_MOVE reads them on each step.
		moveStepUpDownXFP = stepUpDownXFP;
		moveStepUpDownYFP = stepUpDownYFP;
		moveStepLeftRightXFP = stepLeftRightXFP;
		moveStepLeftRightYFP = stepLeftRightYFP;
		numMoveSteps = numSteps;
	}
	
	/**
	 * Draws according to state: nothing while idle, only the type's effect animation while
	 * spawning or starting/ending a teleport, and otherwise the block sprite plus glow when
	 * enabled.
	 */
	public void paint(Graphics g)
	{
		switch (currentState) 
		{
			case STATE_IDLE:
			{
				return;
			}
			case STATE_SPAWN: 
			{
				// Only one effect is drawn, picked by type in the order master, ghost, mirror; a
				// block of any other type draws nothing in this state.
				if (isMasterBlock())
				{
					spawnEffectPlayer.setSpriteX(getSpriteDrawX());
					spawnEffectPlayer.setSpriteY(getSpriteDrawY());
					spawnEffectPlayer.drawFrame(g);
					break;
				}
				else if(isGhostBlock())
				{
					spawnGhostBlockEffectPlayer.setSpriteX(getSpriteDrawX());
					spawnGhostBlockEffectPlayer.setSpriteY(getSpriteDrawY());
					spawnGhostBlockEffectPlayer.drawFrame(g);
					break;
				}
				else if(isMirrorBlock())
				{
					spawnMirrorBlockEffectPlayer.setSpriteX(getSpriteDrawX());
					spawnMirrorBlockEffectPlayer.setSpriteY(getSpriteDrawY());
					spawnMirrorBlockEffectPlayer.drawFrame(g);
					break;
				}				
				break;
			}
			case STATE_TELEPORTING_START:
			case STATE_TELEPORTING_END:
			{
				if (isMasterBlock())
				{
					teleportEffectPlayer.setSpriteX(getSpriteDrawX());
					teleportEffectPlayer.setSpriteY(getSpriteDrawY());
					teleportEffectPlayer.drawFrame(g);
					break;
				} 
				else if(isGhostBlock())
				{
					teleportGhostBlockEffectPlayer.setSpriteX(getSpriteDrawX());
					teleportGhostBlockEffectPlayer.setSpriteY(getSpriteDrawY());
					teleportGhostBlockEffectPlayer.drawFrame(g);
					break;
				}
				else if(isMirrorBlock())
				{
					teleportMirrorBlockEffectPlayer.setSpriteX(getSpriteDrawX());
					teleportMirrorBlockEffectPlayer.setSpriteY(getSpriteDrawY());
					teleportMirrorBlockEffectPlayer.drawFrame(g);
					break;
				}				
				break;
			}
			default: 
			{
				// STATE_TELEPORTING also lands here, but the block was disabled on leaving
				// STATE_TELEPORTING_START, so it stays invisible until endTeleporting enables it.
				if (isEnabled()) 
				{
					player.drawFrame(g);
					if (glowPlayer != null) 
					{
						// The glow is placed at the same draw position as the block, including the
						// current move or fall offset.
						glowPlayer.setSpriteX(getSpriteDrawX());
						glowPlayer.setSpriteY(getSpriteDrawY());
						glowPlayer.drawFrame(g);
					}
				}
			}
		}
	}
	
	/**
	 * Initializes this block with some starting settings
	 * 
	 * @param x
	 * @param y
	 * @param blocksDrawPriority
	 */
	public void init(int x, int y, int blocksDrawPriority)
	{
		// Resets placement and offsets without sending a message, so the state machine stays in
		// whatever state it was in; the block stays disabled until it spawns.
		setPosition(x, y);
		setLayer(blocksDrawPriority);
		positionType = POSITION_TYPE_STAND;
		currentMoveStep = 0;
		positionOffsetY = 0;
		positionOffsetX = 0;
		setEnabled(false);
		positionType = POSITION_TYPE_STAND;
		playAnimation(ANIMATION_STAND);
		positionOffsetXFP = 0;
		positionOffsetYFP = 0;
		positionOffsetX = 0;
		positionOffsetY = 0;
		setDrawPriorityModifier(DRAW_PRIORITY_MODIFIER_DRAW_BLOCK_FIRST);
	}
	
	/**
	 * Only records the request, so the rest of the current handler still runs in the old state and
	 * the actual EXIT/ENTER happens in processMessage afterwards.
	 */
	private void switchState (int newState) 
	{
		stateChanged = true;
		this.newState = newState;
	}
	
	/**
	 * Runs the handler for the current state, then repeats EXIT old, swap, ENTER new while a
	 * handler keeps requesting switches. For example, the last spawn update leads to SPAWN EXIT,
	 * then NORMAL ENTER, in one call. The same param goes to every handler, and more switches than
	 * the configured limit in one call throw a RuntimeException.
	 */
	private void processMessage (int message, int param) 
	{
		processState(currentState, message, param);
		int safetyCounter = 0;
		while (stateChanged) 
		{
			processState(currentState, MSG_EXIT, param);
			currentState = newState;
			stateChanged = false;
			processState(currentState, MSG_ENTER, param);
			if (safetyCounter > Config.STATE_SWITCH_SAFETY_COUNTER) 
			{
				throw new RuntimeException ("State machine encountered error: there were " + safetyCounter + " state switches during one processMessage() call");
			}
			safetyCounter ++;
		}
	}
	
	/**
	 * The currentState parameter shadows the field of the same name; processMessage always passes
	 * the field's value.
	 */
	private void processState(int currentState, int message, int param) 
	{
		switch (currentState) 
		{
			case STATE_IDLE: 
			{
				switch (message) 
				{
					case MSG_ENTER: 
					{
						setEnabled(false);
						break;
					}
					case MSG_SPAWN:
					{
						switchState(STATE_SPAWN);
						break;
					}
				}
				break;
			}
			case STATE_NORMAL: 
			{
				switch (message) 
				{
					case MSG_ENTER: 
					{
						// The rect depends on positionType, so it is refreshed here once the
						// previous state's EXIT has set the final orientation.
						updateRect();
						// Chooses the resting pose from the move animation that just ended: for
						// example, MOVE_UP_FROM_STAND ends lying vertical. Any other animation,
						// including the resting poses, leads to ANIMATION_STAND.
						switch (currentAnimation) 
						{
							case ANIMATION_MOVE_UP_FROM_STAND:
							case ANIMATION_MOVE_DOWN_FROM_STAND:
							case ANIMATION_MOVE_LEFT_FROM_LAY_VERTICAL:
							case ANIMATION_MOVE_RIGHT_FROM_LAY_VERTICAL:
							{
								playAnimation(ANIMATION_LAY_VERTICAL);
								break;
							}
							case ANIMATION_MOVE_LEFT_FROM_STAND:
							case ANIMATION_MOVE_RIGHT_FROM_STAND:
							case ANIMATION_MOVE_UP_FROM_LAY_HORIZONTAL:
							case ANIMATION_MOVE_DOWN_FROM_LAY_HORIZONTAL:
							{
								playAnimation(ANIMATION_LAY_HORIZONTAL);
								break;
							}
							default: 
							{
								playAnimation(ANIMATION_STAND);
								break;
							}
						}
						break;
					}
					case MSG_MOVE: 
					{
						// Offsets and the step counter are zeroed before switching, so each move
						// starts from the block's logical position.
						currentMoveStep = 0;
						positionOffsetXFP = 0;
						positionOffsetYFP = 0;
						positionOffsetX = 0;
						positionOffsetY = 0;
						// param is stored without checking; a value other than the four directions
						// makes the move change neither position nor offsets.
						moveDirection = param;				
						switchState(STATE_MOVE);
						break;
					}
					case MSG_TELEPORTING_START:
					{
						switchState(STATE_TELEPORTING_START);
						break;
					}
					case MSG_FINISH_LEVEL: 
					{
						switchState(STATE_FINISH_LEVEL);
						break;
					}
					case MSG_FALL:
					{
						switchState(STATE_FALL);
						break;
					}
				}
				break;
			}
			case STATE_MOVE: 
			{
				switch (message) 
				{
					case MSG_ENTER: 
					{
						// Mirror blocks skip this notification; all other types report the start
						// of movement before the animation is picked.
						notifyGameLogicThatBlockStartsMoving();
						// The move animation depends on the resting pose and the direction; if the
						// current animation is not a resting pose, the previous animation keeps
						// playing.
						switch (currentAnimation) 
						{
							case ANIMATION_STAND: 
							{
								if (moveDirection == MOVE_DIRECTION_UP) 
								{
									playAnimation(ANIMATION_MOVE_UP_FROM_STAND);
								} 
								else if (moveDirection == MOVE_DIRECTION_DOWN) 
								{
									playAnimation(ANIMATION_MOVE_DOWN_FROM_STAND);
								} 
								else if (moveDirection == MOVE_DIRECTION_LEFT) 
								{
									playAnimation(ANIMATION_MOVE_LEFT_FROM_STAND);
								} 
								else if (moveDirection == MOVE_DIRECTION_RIGHT) 
								{
									playAnimation(ANIMATION_MOVE_RIGHT_FROM_STAND);
								}
								break;
							}
							case ANIMATION_LAY_HORIZONTAL: 
							{
								if (moveDirection == MOVE_DIRECTION_UP) 
								{
									playAnimation(ANIMATION_MOVE_UP_FROM_LAY_HORIZONTAL);
								} 
								else if (moveDirection == MOVE_DIRECTION_DOWN) 
								{
									playAnimation(ANIMATION_MOVE_DOWN_FROM_LAY_HORIZONTAL);
								} 
								else if (moveDirection == MOVE_DIRECTION_LEFT) 
								{
									playAnimation(ANIMATION_MOVE_LEFT_FROM_LAY_HORIZONTAL);
								} 
								else if (moveDirection == MOVE_DIRECTION_RIGHT) 
								{
									playAnimation(ANIMATION_MOVE_RIGHT_FROM_LAY_HORIZONTAL);
								}
								break;
							}
							case ANIMATION_LAY_VERTICAL: 
							{
								if (moveDirection == MOVE_DIRECTION_UP) 
								{
									playAnimation(ANIMATION_MOVE_UP_FROM_LAY_VERTICAL);
								} 
								else if (moveDirection == MOVE_DIRECTION_DOWN) 
								{
									playAnimation(ANIMATION_MOVE_DOWN_FROM_LAY_VERTICAL);
								} 
								else if (moveDirection == MOVE_DIRECTION_LEFT) 
								{
									playAnimation(ANIMATION_MOVE_LEFT_FROM_LAY_VERTICAL);
								} 
								else if (moveDirection == MOVE_DIRECTION_RIGHT) 
								{
									playAnimation(ANIMATION_MOVE_RIGHT_FROM_LAY_VERTICAL);
								}
								break;
							}
							default: 
							{
								break;
							}
						}
						break;
					}
					case MSG_EXIT: 
					{
						currentMoveStep = 0;
						 
						// Every finished move clears the ghost laser flag.
						setGhostBlockAbsorbLaser(false);
												
						// Update logical position on map
						if (moveDirection == MOVE_DIRECTION_UP) 
						{
							setPositionY(getPositionY() - 1);
							if (positionType == POSITION_TYPE_STAND) 
							{
								setPositionY(getPositionY() - 1);
							}
						} 
						else if (moveDirection == MOVE_DIRECTION_DOWN) 
						{
							setPositionY(getPositionY() + 1);
							if (positionType == POSITION_TYPE_LAY_VERTICAL) 
							{
								setPositionY(getPositionY() + 1);
							}
						} 
						else if (moveDirection == MOVE_DIRECTION_LEFT) 
						{
							setPositionX(getPositionX() - 1);
							if (positionType == POSITION_TYPE_STAND) 
							{
								setPositionX(getPositionX() - 1);
							}
						} 
						else if (moveDirection == MOVE_DIRECTION_RIGHT) 
						{
							setPositionX(getPositionX() + 1);
							if (positionType == POSITION_TYPE_LAY_HORIZONTAL) 
							{
								setPositionX(getPositionX() + 1);
							}
						}
						positionOffsetX = 0;
						positionOffsetY = 0;
						positionOffsetXFP = 0;
						positionOffsetYFP = 0;
						// Update blocks type
						if (moveDirection == MOVE_DIRECTION_UP) 
						{
							if (positionType == POSITION_TYPE_STAND) 
							{
								positionType = POSITION_TYPE_LAY_VERTICAL;
							} 
							else if (positionType == POSITION_TYPE_LAY_VERTICAL) 
							{
								positionType = POSITION_TYPE_STAND;
							}
						} 
						else if (moveDirection == MOVE_DIRECTION_DOWN) 
						{
							if (positionType == POSITION_TYPE_STAND) 
							{
								positionType = POSITION_TYPE_LAY_VERTICAL;
							} 
							else if (positionType == POSITION_TYPE_LAY_VERTICAL) 
							{
								positionType = POSITION_TYPE_STAND;
							}
						} 
						else if (moveDirection == MOVE_DIRECTION_LEFT) 
						{
							if (positionType == POSITION_TYPE_LAY_HORIZONTAL) 
							{
								positionType = POSITION_TYPE_STAND;
							} 
							else if (positionType == POSITION_TYPE_STAND) 
							{
								positionType = POSITION_TYPE_LAY_HORIZONTAL;
							}
						} 
						else if (moveDirection == MOVE_DIRECTION_RIGHT) 
						{
							if (positionType == POSITION_TYPE_STAND) 
							{
								positionType = POSITION_TYPE_LAY_HORIZONTAL;
							} 
							else if (positionType == POSITION_TYPE_LAY_HORIZONTAL) 
							{
								positionType = POSITION_TYPE_STAND;
							}
						}
						
						// Game logic is told after both position and orientation are final, but
						// before NORMAL ENTER updates the rect and the resting animation.
						GameCanvas.getInstance().getGameLogic().notifyBlockMoved(this);					
						break;
					}
					case MSG_UPDATE: 
					{
						// Perform rendering offset
						if (moveDirection == MOVE_DIRECTION_UP) 
						{
							positionOffsetXFP -= moveStepUpDownXFP;
							positionOffsetYFP -= moveStepUpDownYFP;
							if (positionType == POSITION_TYPE_STAND) 
							{
								positionOffsetXFP -= moveStepUpDownXFP;
								positionOffsetYFP -= moveStepUpDownYFP;
							}
						} 
						else if (moveDirection == MOVE_DIRECTION_DOWN) 
						{
							positionOffsetXFP += moveStepUpDownXFP;
							positionOffsetYFP += moveStepUpDownYFP;
							if (positionType == POSITION_TYPE_LAY_VERTICAL) 
							{
								positionOffsetXFP += moveStepUpDownXFP;
								positionOffsetYFP += moveStepUpDownYFP;
							}
						} 
						else if (moveDirection == MOVE_DIRECTION_LEFT) 
						{
							positionOffsetXFP -= moveStepLeftRightXFP;
							positionOffsetYFP += moveStepLeftRightYFP;
							if (positionType == POSITION_TYPE_STAND) 
							{
								positionOffsetXFP -= moveStepLeftRightXFP;
								positionOffsetYFP += moveStepLeftRightYFP;
							}
						} 
						else if (moveDirection == MOVE_DIRECTION_RIGHT) 
						{
							positionOffsetXFP += moveStepLeftRightXFP;
							positionOffsetYFP -= moveStepLeftRightYFP;
							if (positionType == POSITION_TYPE_LAY_HORIZONTAL) 
							{
								positionOffsetXFP += moveStepLeftRightXFP;
								positionOffsetYFP -= moveStepLeftRightYFP;
							}
						}	
						
						positionOffsetX = Utils.toInteger(positionOffsetXFP);
						positionOffsetY = Utils.toInteger(positionOffsetYFP);
						// A move lasts numMoveSteps + 1 updates: with numMoveSteps = 4, the switch
						// to NORMAL is requested on the fifth update, when currentMoveStep becomes
						// 5.
						currentMoveStep++;
						if (currentMoveStep > numMoveSteps) 
						{
							switchState(STATE_NORMAL);
						}
						break;
					}
				}
				break;
			}
			case STATE_FALL: 
			{
				switch (message) 
				{
					case MSG_ENTER: 
					{
						// Only the master block plays the fall sound and reports that it is
						// falling; its landing is reported on EXIT.
						if (isMasterBlock())
						{
							GameCanvas.getInstance().notifyPlaySfx(Parameters.RES_ID_AUDIO_SFX_BLOCK_FALL);
							GameCanvas.getInstance().getGameLogic().notifyMasterBlockIsFalling();
						}
						timerFalling = Parameters.SETTINGS_INGAME_BLOCK_FALLING_TIME_MS;
						// With no support at all, the animation is chosen from the last move
						// direction and the orientation after that move. With one half supported,
						// it is chosen from which half is on the ground.
						if (!firstPartOfBlockOnGround && !secondOfBlockPartOnGround)
						{
							switch (moveDirection) 
							{
								case MOVE_DIRECTION_UP: 
								{
									if (positionType == POSITION_TYPE_STAND) 
									{
										playAnimation(ANIMATION_FALL_AFTER_MOVE_UP_FROM_STAND);
									} 
									else if (positionType == POSITION_TYPE_LAY_VERTICAL) 
									{
										// playAnimation skips the start frame if this animation is
										// already current, so the later start frame only takes
										// effect on a change of animation.
										playAnimation(ANIMATION_FALL_AFTER_MOVE_UP_FROM_STAND, START_FRAME_FALL_FROM_STAND_SECOND_ANIMATION);
									} 
									else 
									{
										playAnimation(ANIMATION_FALL_AFTER_MOVE_UP_FROM_LAY_HORIZONTAL);
									}
									break;
								}
								case MOVE_DIRECTION_DOWN: 
								{
									if (positionType == POSITION_TYPE_STAND) 
									{
										playAnimation(ANIMATION_FALL_AFTER_MOVE_DOWN_FROM_STAND);
									} 
									else if (positionType == POSITION_TYPE_LAY_VERTICAL) 
									{
										playAnimation(ANIMATION_FALL_AFTER_MOVE_DOWN_FROM_STAND, START_FRAME_FALL_FROM_STAND_SECOND_ANIMATION);
									} 
									else 
									{
										playAnimation(ANIMATION_FALL_AFTER_MOVE_DOWN_FROM_LAY_HORIZONTAL);
									}
									break;
								}
								case MOVE_DIRECTION_LEFT: 
								{
									if (positionType == POSITION_TYPE_STAND) 
									{
										playAnimation(ANIMATION_FALL_AFTER_MOVE_LEFT_FROM_STAND);
									} 
									else if (positionType == POSITION_TYPE_LAY_HORIZONTAL) 
									{
										playAnimation(ANIMATION_FALL_AFTER_MOVE_LEFT_FROM_STAND, START_FRAME_FALL_FROM_STAND_SECOND_ANIMATION);
									} 
									else 
									{
										playAnimation(ANIMATION_FALL_AFTER_MOVE_LEFT_FROM_LAY_VERTICAL);
									}
									break;
								}
								case MOVE_DIRECTION_RIGHT: 
								{
									if (positionType == POSITION_TYPE_STAND) 
									{
										playAnimation(ANIMATION_FALL_AFTER_MOVE_RIGHT_FROM_STAND);
									} 
									else if (positionType == POSITION_TYPE_LAY_HORIZONTAL) 
									{
										playAnimation(ANIMATION_FALL_AFTER_MOVE_RIGHT_FROM_STAND, START_FRAME_FALL_FROM_STAND_SECOND_ANIMATION);
									} 
									else 
									{
										playAnimation(ANIMATION_FALL_AFTER_MOVE_RIGHT_FROM_LAY_VERTICAL);
									}
									break;
								}
								default: 
								{
									break;
								}
							}
						} 
						else 
						{
							switch (positionType)
							{
								case POSITION_TYPE_LAY_VERTICAL: 
								{
									if (firstPartOfBlockOnGround)
									{
										playAnimation(ANIMATION_FALL_AFTER_MOVE_DOWN_HALF_BLOCK_ON_TILE);
									}
									else
									{
										playAnimation(ANIMATION_FALL_AFTER_MOVE_UP_HALF_BLOCK_ON_TILE);
									}
									break;
								}
								case POSITION_TYPE_LAY_HORIZONTAL: 
								{
									if (firstPartOfBlockOnGround)
									{
										playAnimation(ANIMATION_FALL_AFTER_MOVE_RIGHT_HALF_BLOCK_ON_TILE);
									}
									else
									{
										playAnimation(ANIMATION_FALL_AFTER_MOVE_LEFT_HALF_BLOCK_ON_TILE);
									}
									break;
								}
								default:
								{
									break;
								}
							}
						}
						break;
					}
					case MSG_EXIT: 
					{
						// Master and ghost blocks report when their fall ends; mirror blocks
						// report nothing.
						if (isMasterBlock()) 
						{
							GameCanvas.getInstance().getGameLogic().notifyMasterBlockFellDown();
						} 
						else if (isGhostBlock())
						{
							GameCanvas.getInstance().getGameLogic().notifyGhostBlockFellDown();
						}
					
						break;
					}
					case MSG_UPDATE: 
					{
						timerFalling -= param;
						// A free-falling block sinks at once, while a half-supported one waits
						// until its tipping animation reaches the last frame. Its draw priority
						// changes once the animation is past frame 1.
						if (!firstPartOfBlockOnGround && !secondOfBlockPartOnGround)
						{
							positionOffsetY += FALL_POSITION_STEP_Y;
						}
						else
						{
							if (player.getCurrentFrame() > FRAME_INDEX_AFTER_WHICH_DRAW_PRIORITY_MODIFIER_CHANGES)
							{
								setDrawPriorityModifier(DRAW_PRIORITY_MODIFIER_DEFAULT);
							}
							if (player.getCurrentFrame() >= (player.getFrameCount() - 1))
							{
								positionOffsetY += FALL_POSITION_STEP_Y;
							}
						}
						// The timer can be cut short by finishFallingImmediate; going IDLE
						// disables the block, so it stops being drawn and updated.
						if (timerFalling < 0) 
						{
							switchState(STATE_IDLE);
						}
						break;
					}
				}
				break;
			}
			case STATE_SPAWN: 
			{
				switch (message) 
				{
					case MSG_ENTER:
					{
						// POSITION_TYPE_NONE during spawn makes isOnTile false until EXIT sets
						// STAND.
						positionType = POSITION_TYPE_NONE;
						playAnimation(ANIMATION_STAND);
						positionOffsetXFP = 0;
						positionOffsetYFP = 0;
						positionOffsetX = 0;
						positionOffsetY = 0;
						setEnabled(true);
						if (isMasterBlock())
						{
							// Restarts the type's spawn effect from its first frame; the loop
							// offset -1 is passed on every effect and animation start in this
							// class.
							spawnEffectPlayer.setAnimation(0);
							spawnEffectPlayer.setLoopOffset(-1);
						}
						else if (isGhostBlock())
						{
							spawnGhostBlockEffectPlayer.setAnimation(0);
							spawnGhostBlockEffectPlayer.setLoopOffset(-1);
						}
						else if (isMirrorBlock())
						{
							spawnMirrorBlockEffectPlayer.setAnimation(0);
							spawnMirrorBlockEffectPlayer.setLoopOffset(-1);
						}
						setDrawPriorityModifier(DRAW_PRIORITY_MODIFIER_DEFAULT);
						break;
					}
					case MSG_EXIT:
					{
						positionType = POSITION_TYPE_STAND;
						GameCanvas.getInstance().getGameLogic().notifyBlockSpawned(this);
						break;
					}
					case MSG_UPDATE:
					{
						if (isMasterBlock())
						{
							spawnEffectPlayer.update();
						}
						else if (isGhostBlock())
						{
							spawnGhostBlockEffectPlayer.update();
						}
						else if (isMirrorBlock())
						{
							spawnMirrorBlockEffectPlayer.update();
						}
						
						// The switch is made when the effect shows its last frame. For a ghost
						// block, notifyGhostBlockIsSpawned runs before the deferred switch, so it
						// comes before SPAWN EXIT's notifyBlockSpawned.
						if (isMasterBlock() && spawnEffectPlayer.getCurrentFrame() == spawnEffectPlayer.getFrameCount() - 1)
						{
							switchState(STATE_NORMAL);
						}
						else if(isGhostBlock() && spawnGhostBlockEffectPlayer.getCurrentFrame() == spawnGhostBlockEffectPlayer.getFrameCount() - 1)
						{
							switchState(STATE_NORMAL);
							GameCanvas.getInstance().getGameLogic().notifyGhostBlockIsSpawned();
						}
						else if(isMirrorBlock() && spawnMirrorBlockEffectPlayer.getCurrentFrame() == spawnMirrorBlockEffectPlayer.getFrameCount() - 1)
						{
							switchState(STATE_NORMAL);
						}
						break;
					}
				}
				break;
			}
			case STATE_TELEPORTING_START:
			{
				switch (message) 
				{
					case MSG_ENTER:
					{
						// All three teleport effects are reset even though paint and update only
						// use the one matching the block's type.
						teleportEffectPlayer.setAnimation(ID_TELEPORT_IN);
						teleportEffectPlayer.setLoopOffset(-1);
						teleportGhostBlockEffectPlayer.setAnimation(ID_TELEPORT_IN);
						teleportGhostBlockEffectPlayer.setLoopOffset(-1);
						teleportMirrorBlockEffectPlayer.setAnimation(ID_TELEPORT_IN);
						teleportMirrorBlockEffectPlayer.setLoopOffset(-1);
						break;
					}
					case MSG_EXIT:
					{
						// The ready flag and the disable happen together, and disabling stops
						// update() from sending MSG_UPDATE, so STATE_TELEPORTING waits for
						// endTeleporting.
						readyToBeTeleported = true;
						setEnabled(false);
						break;
					}
					case MSG_UPDATE: 
					{
						if (isMasterBlock())
						{
							// Checking the last frame before advancing means the effect stays on
							// its last frame for one more tick before the switch.
							if (teleportEffectPlayer.getCurrentFrame() == teleportEffectPlayer.getFrameCount() - 1)
							{
								switchState(STATE_TELEPORTING);								
							}
							else
							{
								teleportEffectPlayer.update();
							}
						}
						else if (isGhostBlock())
						{
							if (teleportGhostBlockEffectPlayer.getCurrentFrame() == teleportGhostBlockEffectPlayer.getFrameCount() - 1)
							{
								switchState(STATE_TELEPORTING);
							}
							else
							{
								teleportGhostBlockEffectPlayer.update();
							}
						}
						else if (isMirrorBlock())
						{
							if (teleportMirrorBlockEffectPlayer.getCurrentFrame() == teleportMirrorBlockEffectPlayer.getFrameCount() - 1)
							{
								switchState(STATE_TELEPORTING);
							}
							else
							{
								teleportMirrorBlockEffectPlayer.update();
							}
						}
						break;
					}
				}
				break;
			}
			case STATE_TELEPORTING: 
			{
				switch (message) 
				{
					// The only way out of this state; endTeleporting enables the block first so
					// the teleport-out effect gets update ticks.
					case MSG_TELEPORTING_END:
					{
						switchState(STATE_TELEPORTING_END);
						break;
					}
				}
				break;
			}
			case STATE_TELEPORTING_END:
			{
				switch (message) 
				{
					case MSG_ENTER:
					{
						teleportEffectPlayer.setAnimation(ID_TELEPORT_OUT);
						teleportEffectPlayer.setLoopOffset(-1);
						teleportGhostBlockEffectPlayer.setAnimation(ID_TELEPORT_OUT);
						teleportGhostBlockEffectPlayer.setLoopOffset(-1);
						teleportMirrorBlockEffectPlayer.setAnimation(ID_TELEPORT_OUT);
						teleportMirrorBlockEffectPlayer.setLoopOffset(-1);
						
						break;
					}
					case MSG_EXIT:
					{
						// Reported on leaving this state, after the teleport-out effect has
						// reached its last frame.
						GameCanvas.getInstance().getGameLogic().notifyBlockTeleported(this);
						break;
					}
					case MSG_UPDATE: 
					{
						if (isMasterBlock())
						{
							if (teleportEffectPlayer.getCurrentFrame() == teleportEffectPlayer.getFrameCount() - 1)
							{
								switchState(STATE_NORMAL);
							}
							else
							{
								teleportEffectPlayer.update();
							}
						}
						else if (isGhostBlock())
						{
							if (teleportGhostBlockEffectPlayer.getCurrentFrame() == teleportGhostBlockEffectPlayer.getFrameCount() - 1)
							{
								switchState(STATE_NORMAL);
							}
							else
							{
								teleportGhostBlockEffectPlayer.update();
							}
						}
						else if (isMirrorBlock())
						{
							if (teleportMirrorBlockEffectPlayer.getCurrentFrame() == teleportMirrorBlockEffectPlayer.getFrameCount() - 1)
							{
								switchState(STATE_NORMAL);
							}
							else
							{
								teleportMirrorBlockEffectPlayer.update();
							}
						}
						break;
					}
				}
				break;
			}			
			case STATE_FINISH_LEVEL: 
			{
				switch (message) 
				{
					case MSG_ENTER:
					{
						// The ready flag needs both the countdown to reach zero and the finish
						// animation to be on its last frame; this state has no way out through
						// messages.
						timerLevelFinish = Config.TIMER_LEVEL_FINISH;
						playAnimation(ANIMATION_LEVEL_FINISH);
						break;
					}
					case MSG_UPDATE: 
					{
						timerLevelFinish -= param;
						if (player.getCurrentFrame() == player.getFrameCount() - 1 && timerLevelFinish <= 0)
						{
							readyToFinishLevel = true;
						}
						break;
					}
				}
				break;
			}
		}
	}
	
	/**
	 * Computes the block's bounding rect from tile size and orientation alone, not from its grid
	 * position. Example with tiles 64 wide and 32 high: STAND gives {0, -96, 64, 128},
	 * LAY_VERTICAL {-32, -48, 128, 96}, LAY_HORIZONTAL {-32, -64, 160, 96}.
	 */
	private void updateRect() 
	{
		switch (positionType) 
		{
			case POSITION_TYPE_STAND: 
			{
				rect[2] = Parameters.SETTINGS_TILE_WIDTH[ResourceManager.currentRersolution];
				rect[3] = Parameters.SETTINGS_TILE_HEIGHT[ResourceManager.currentRersolution] * 4;
				rect[0] = 0;
				rect[1] = -rect[3] + Parameters.SETTINGS_TILE_HEIGHT[ResourceManager.currentRersolution];
				break;
			}
			case POSITION_TYPE_LAY_VERTICAL: 
			{
				rect[2] = Parameters.SETTINGS_TILE_WIDTH[ResourceManager.currentRersolution] * 2;
				rect[3] = Parameters.SETTINGS_TILE_HEIGHT[ResourceManager.currentRersolution] * 3;
				rect[0] = -Parameters.SETTINGS_TILE_WIDTH[ResourceManager.currentRersolution] / 2;
				rect[1] = -rect[3] + Parameters.SETTINGS_TILE_HEIGHT[ResourceManager.currentRersolution] * 3 / 2;
				break;
			}
			case POSITION_TYPE_LAY_HORIZONTAL: 
			{
				rect[2] = Parameters.SETTINGS_TILE_WIDTH[ResourceManager.currentRersolution] * 5 / 2;
				rect[3] = Parameters.SETTINGS_TILE_HEIGHT[ResourceManager.currentRersolution] * 3;
				rect[0] = -Parameters.SETTINGS_TILE_WIDTH[ResourceManager.currentRersolution] / 2;
				rect[1] = -rect[3] + Parameters.SETTINGS_TILE_HEIGHT[ResourceManager.currentRersolution];
				break;
			}
		}
	}
	
	private void notifyGameLogicThatBlockStartsMoving() 
	{
		// Mirror blocks do not notify
		if (getType() != Config.ID_TYPE_MIRROR_BLOCK)
		{
			GameCanvas.getInstance().getGameLogic().notifyBlockStartsMoving();
		}
	}

	/**
	 * Advances the animation players before the state handler, so the frame checks in MSG_UPDATE
	 * see this tick's frame; a disabled block is frozen.
	 */
	public synchronized void update(int timeDelta) 
	{
		if (isEnabled()) 
		{
			player.update();
			if (glowPlayer != null) 
			{
				glowPlayer.update();
			}
			processMessage(MSG_UPDATE, timeDelta);
		}
	}
	
	public void updateSpritePosition(int x, int y) { }

	private void playAnimation(int animation) 
	{
		playAnimation(animation, 0);
	}

	/**
	 * Does nothing when the requested animation is already current, so a repeat request neither
	 * restarts it nor applies start. The glow player is kept on the same animation and frame as
	 * the block.
	 */
	private void playAnimation(int animation, int start) 
	{
		if (currentAnimation != animation) 
		{
			player.setAnimation(animation);
			player.setLoopOffset(-1);
			player.setFrame(start);
			currentAnimation = animation;
			if (glowPlayer != null) 
			{
				glowPlayer.setAnimation(animation);
				glowPlayer.setLoopOffset(-1);
				glowPlayer.setFrame(start);
			}
		}
	}

	public void endOfAnimation() { }

	/**
	 * Draw position is the base position plus a per-resolution block offset plus the current move
	 * or fall offset in pixels.
	 */
	public int getSpriteDrawX()
	{
		return super.getSpriteDrawX()
				+ Parameters.SETTINGS_DRAW_OFFSET_X_BLOCK[ResourceManager.currentRersolution]
				+ positionOffsetX;
	}

	public int getSpriteDrawY() 
	{
		return super.getSpriteDrawY()
				+ Parameters.SETTINGS_DRAW_OFFSET_Y_BLOCK[ResourceManager.currentRersolution]
				+ positionOffsetY;
	}

	public byte getSpriteOrientation() 
	{
		return MSprite.ORIENTATION_NONE;
	}
		
	public int getPositionOffsetXFP() 
	{
		return positionOffsetXFP;
	}

	public int getPositionOffsetYFP() 
	{
		return positionOffsetYFP;
	}

	public int getPositionType() 
	{
		return positionType;
	}
	
	/**
	 * Only STATE_NORMAL reacts to this message, so it has no effect while moving, falling,
	 * spawning or idle; the ready flag is cleared either way.
	 */
	public void startTeleporting()
	{
		readyToBeTeleported = false;
		processMessage(MSG_TELEPORTING_START, PARAM_NONE);
	}
	
	/**
	 * False while disabled or falling; otherwise true when the tile matches any grid cell the
	 * block covers, as set by its orientation.
	 */
	public boolean isOnTile (Tile tile)
	{
		boolean onTile = false;
		
		if (!isEnabled() || isFalling())
		{
			return false;
		}
		
		switch (positionType)
		{
			case POSITION_TYPE_LAY_VERTICAL:
			{
				onTile =
					(getPositionX() == tile.getPositionX() && getPositionY() == tile.getPositionY()) ||
					(getPositionX() == tile.getPositionX() && getPositionY() + 1 == tile.getPositionY());
				break;
			}
			case POSITION_TYPE_LAY_HORIZONTAL:
			{
				onTile = 
					(getPositionX() == tile.getPositionX() && getPositionY() == tile.getPositionY()) ||
					(getPositionX() + 1 == tile.getPositionX() && getPositionY() == tile.getPositionY());
				break;
			}
			case POSITION_TYPE_STAND:
			{
				onTile = (getPositionX() == tile.getPositionX() && getPositionY() == tile.getPositionY());
				break;
			}
		}
		
		return onTile;
	}
	
	public boolean isReadyToBeTeleported()
	{
		return readyToBeTeleported;
	}
	
	public boolean isReadyToFinishLevel()
	{
		return readyToFinishLevel;
	}
	
	/**
	 * Enables the block even if it is not in STATE_TELEPORTING, where the message itself is
	 * ignored.
	 */
	public void endTeleporting()
	{
		setEnabled(true);
		processMessage(MSG_TELEPORTING_END, PARAM_NONE);		
	}
	
	/**
	 * Clears the ready flag and starts the finish sequence; the message only takes effect from
	 * STATE_NORMAL.
	 */
	public void levelFinished()
	{
		readyToFinishLevel = false;
		processMessage(MSG_FINISH_LEVEL, PARAM_NONE);		
	}
	
	/**
	 * Move commands are ignored unless the block is in STATE_NORMAL, so a move requested during
	 * another move is dropped.
	 */
	public void moveUp()
	{
		processMessage(MSG_MOVE, MOVE_DIRECTION_UP);
	}
	
	public void moveDown()
	{
		processMessage(MSG_MOVE, MOVE_DIRECTION_DOWN);
	}
	
	public void moveLeft()
	{
		processMessage(MSG_MOVE, MOVE_DIRECTION_LEFT);
	}
	
	public void moveRight()
	{
		processMessage(MSG_MOVE, MOVE_DIRECTION_RIGHT);		
	}
	
	public void spawn()
	{
		processMessage(MSG_SPAWN, PARAM_NONE);		
	}
	
	public boolean isMoving()
	{
		return currentState == STATE_MOVE;
	}
	
	/**
	 * Returns the stored direction only if it is one of the four valid codes, and
	 * MOVE_DIRECTION_NONE otherwise.
	 */
	public int getMoveDirection()
	{
		int direction = MOVE_DIRECTION_NONE;
		
		if (moveDirection == MOVE_DIRECTION_UP)
		{
			direction = MOVE_DIRECTION_UP;
		}
		else if (moveDirection == MOVE_DIRECTION_DOWN)
		{
			direction = MOVE_DIRECTION_DOWN;
		}
		else if (moveDirection == MOVE_DIRECTION_LEFT)
		{
			direction = MOVE_DIRECTION_LEFT;
		}
		else if (moveDirection == MOVE_DIRECTION_RIGHT)
		{
			direction = MOVE_DIRECTION_RIGHT;
		}
		
		return direction;
	}
	
	public boolean isLayingHorizontal()
	{
		return positionType == POSITION_TYPE_LAY_HORIZONTAL;		
	}
	
	public boolean isLayingVertical()
	{
		return positionType == POSITION_TYPE_LAY_VERTICAL;
	}
	
	public boolean isStanding()
	{
		return positionType == POSITION_TYPE_STAND;
	}
	
	/**
	 * Stores the support flags first, because FALL ENTER reads them when it runs inside
	 * processMessage; only STATE_NORMAL accepts MSG_FALL.
	 */
	public void notifyFall(boolean firstPartOfBlockOnGround, boolean secondPartOfBlockOnGround) 
	{
		this.firstPartOfBlockOnGround = firstPartOfBlockOnGround;
		this.secondOfBlockPartOnGround = secondPartOfBlockOnGround;
		processMessage(MSG_FALL, PARAM_NONE);
	}
	
	public boolean isMasterBlock()
	{
		return getType() == Config.ID_TYPE_MASTER_BLOCK;
	}
	
	public boolean isGhostBlock()
	{
		return getType() == Config.ID_TYPE_GHOST_BLOCK;
	}
	
	public boolean isMirrorBlock()
	{
		return getType() == Config.ID_TYPE_MIRROR_BLOCK;
	}
	
	public boolean isSpawning()
	{
		return currentState == STATE_SPAWN;
	}
	
	/**
	 * Example: lying horizontally at (4,2), the second half is at (5,2); for standing or vertical
	 * blocks X is unchanged.
	 */
	public int getSecondPartPositionX()
	{
		return isLayingHorizontal() ? getPositionX() + 1 : getPositionX();
	}
 
	public int getSecondPartPositionY()
	{
		return isLayingVertical() ? getPositionY() + 1 : getPositionY();
	}
	
	/**
	 * Footprint in tiles: a horizontal block is 2 by 1, a vertical one 1 by 2, and any other
	 * orientation 1 by 1.
	 */
	public int getWidthInTiles()
	{
		return isLayingHorizontal() ? 2 : 1;		
	}
	
	public int getHeightInTiles()
	{
		return isLayingVertical() ? 2 : 1;
	}
	
	public boolean isFalling()
	{
		return currentState == STATE_FALL;
	}
	
	/**
	 * Returns to IDLE by setting the field directly and sending ENTER, with no EXIT for the
	 * previous state, so that state's notifications are not sent.
	 */
	public void restoreDefaultState() 
	{
		super.restoreDefaultState();
		currentState = STATE_IDLE;
		processMessage(MSG_ENTER, PARAM_NONE);		
	}
	
	public boolean isGhostBlockAbsorbLaser() 
	{
		return ghostBlockAbsorbLaser;
	}

	public void setGhostBlockAbsorbLaser(boolean ghostBlockAbsorbLaser) 
	{
		this.ghostBlockAbsorbLaser = ghostBlockAbsorbLaser;
	}
	
	/**
	 * The timer is only checked in a falling update, so the fall ends on the next update() of a
	 * block that is still enabled.
	 */
	public void finishFallingImmediate()
	{
		timerFalling = -1;
	}
	
	public boolean isTeleporting()
	{
		return currentState == STATE_TELEPORTING;
	}
	
	public boolean isStartingOrEndingTeleporting()
	{
		return currentState == STATE_TELEPORTING_START || currentState == STATE_TELEPORTING_END;
	}

	/**
	 * Returns the internal array itself, so callers see later updateRect changes, and their writes
	 * change this block's rect.
	 */
	public int[] getRect() 
	{
		return rect;
	}
}
