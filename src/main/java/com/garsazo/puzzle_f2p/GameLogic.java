/*
 * Runs one level of a grid puzzle in which up to three blocks roll across layered tiles, driven by
 * a message-based state machine that reacts to input and to notify callbacks from the level's
 * objects. Tiles, blocks, lasers and laser rays share one flat gameObjects array. update() reads
 * input, sends MSG_UPDATE to the current state, and then recomputes every object's screen
 * position, draw priority and draw order; paint() draws the background, clouds, scaled world and
 * HUD in that order. Before notifyStartLevel, the caller must call setLevelLayersDataTab and
 * addGameObject for every level tile, because the start-level handler builds blocks, clouds and
 * laser rays from them and places the master block on the start tile. Switch activations and
 * teleports are queued by callbacks and drained later by states that pan the viewport to each
 * affected object before returning to STATE_GAME.
 */
package com.garsazo.puzzle_f2p;

import android.graphics.Canvas;
import android.util.Log;

import java.util.Random;

/**
 * paint and update are both synchronized on this instance, so one frame's state changes cannot
 * interleave with the drawing of another.
 */
public class GameLogic {

	// ############# ENGINE CONST DECLARARION #############
	private static final int PARAM_NONE = 0;

	// messages
	private static final int MSG_ENTER = 0;
	/**
	 * MSG_ENTER and MSG_EXIT are never sent by input; processMessage sends them to the old and new
	 * state whenever a handler has requested a transition.
	 */
	private static final int MSG_EXIT = 1;
	/**
	 * The param of MSG_UPDATE is the frame time in milliseconds, as passed to update();
	 * updateClouds divides it by 1000 to get seconds.
	 */
	private static final int MSG_UPDATE = 2;
	private static final int MSG_TELEPORT = 3;

	/**
	 * Message ids are not contiguous and need not be ordered, but each must stay distinct because
	 * every state matches them in a single switch.
	 */
	private static final int MSG_FINISH_LEVEL = 6;
	private static final int MSG_BLOCK_FALL = 9;
	private static final int MSG_START_LEVEL = 8;
	private static final int MSG_RESPAWN_GHOST_BLOCK = 11;
	private static final int MSG_RESPAWN_MIRROR_BLOCK = 12;
	private static final int MSG_PROCESSING_SWITCH = 13;
	private static final int MSG_PROCESSING_SWITCHES = 22;
	private static final int MSG_PROCESSING_TELEPORTS = 23;

	private static final int MSG_FINISHED_PROCESSING_SWITCH_NOTIFY = 24;

	// direction messages
	private static final int MSG_ACTION_MOVE_UP = 14;

	/**
	 * Handled exactly like MSG_ACTION_ACCEPT in STATE_GAME; notifyGhostBlockFellDown uses it to
	 * hand control back to the master block.
	 */
	private static final int MSG_SWITCH_PLAYERS = 21;

	private static final int MSG_ACTION_MOVE_DOWN = 15;
	private static final int MSG_ACTION_MOVE_LEFT = 16;
	private static final int MSG_ACTION_MOVE_RIGHT = 17;
	private static final int MSG_ACTION_CANCEL = 18;
	private static final int MSG_ACTION_ACCEPT = 19;

	private static final int MSG_MASTER_BLOCK_FELL_DOWN = 25;

	// states
	private static final int STATE_IDLE = 0;
	/**
	 * State ids are only switch keys for processState; their numeric order carries no meaning.
	 */
	private static final int STATE_GAME = 1;
	private static final int STATE_TELEPORTING = 2;
	private static final int STATE_FINISH_LEVEL = 4;
	private static final int STATE_GO_TO_END_TILE = 11;
	private static final int STATE_RESPAWN_GHOST_BLOCK = 9;
	private static final int STATE_RESPAWN_MIRROR_BLOCK = 10;
	private static final int STATE_PROCESSING_SWITCH = 6;
	private static final int STATE_MASTER_BLOCK_FALLING = 7;
	private static final int STATE_RESTART_LEVEL = 8;
	private static final int STATE_SWITCH_PLAYERS = 12;
	private static final int STATE_PROCESSING_SWITCH_OBJECT = 15;
	private static final int STATE_PROCESSING_TELEPORTS = 14;
	private static final int STATE_PROCESSING_SWITCHES = 13;

	// blocks
	public static final int NUM_BLOCKS = 3;

	/**
	 * Indexes into blocks; currentBlock holds one of these ids to select the active player, and in
	 * this class it is only ever set to the master or ghost id.
	 */
	private static final int ID_BLOCK_MASTER = 0;
	private static final int ID_BLOCK_MIRROR = 1;
	private static final int ID_BLOCK_GHOST = 2;

	/**
	 * addGameObject writes without a bound check, so the level's tiles and objects, the three
	 * blocks and every created laser ray must together fit in these slots.
	 */
	private static final int MAX_GAME_OBJECTS = 300;

	/**
	 * Count of filled slots at the front of gameObjects; each addGameObject call grows it by one.
	 */
	private int numGameObjects = 0;
	/**
	 * After checkGameObjectsVisibility, the visible objects occupy
	 * gameObjects[0..numVisibleGameObjects-1], and only that prefix is sorted and painted.
	 */
	private int numVisibleGameObjects = 0;

	/**
	 * Indexed by layer. Entry [0] is the layer width in tiles, used for index-to-x/y conversion
	 * and projection; entry [1] bounds downward laser rays, so it acts as the height.
	 */
	private int[][] levelLayersDataTab;
	/**
	 * The order of this array changes every frame through the visibility swap and the draw sort.
	 * Code must therefore find objects by uid, type or grid position, never by a remembered index.
	 */
	private GameObject[] gameObjects = new GameObject[MAX_GAME_OBJECTS];
	/**
	 * Scratch list for sortObjectsOnGameObjectsLayer; it holds at most 75 entries of one
	 * contiguous objects-draw-layer run.
	 */
	private GameObject[] auxGameObjects = new GameObject[75];

	private static final int MAX_OBJECTS_ON_DRAW_LAYER = 300;

	/**
	 * Tiles start on draw layer 0 and everything else on 1. A falling block is moved to draw layer
	 * 0 so that it sorts among the tiles.
	 */
	private static final int DRAW_LAYER_ID_TILES = 0;
	private static final int DRAW_LAYER_ID_OBJECTS = 1;
	private static final int NUM_DRAW_LAYERS = 2;

	/**
	 * A draw priority is built as layer*600 + drawLayer*300 + an in-layer term. Every grid layer
	 * therefore gets a 600-wide band, split into a tile half and an object half.
	 */
	private static final int DRAW_PRIORITY_MODIFIER_LAYER = 600;
	private static final int DRAW_PRIORITY_MODIFIER_DRAW_LAYER = 300;

	/**
	 * Dirty flag; it is set by moves, spawns, restarts and falls, and consumed once per frame in
	 * update() after MSG_UPDATE.
	 */
	private boolean needToComputeDrawPriority;

	/**
	 * Stack of linked-uid arrays, one per activated switch, pushed by notifySwitchActivated and
	 * processed from the top (index numSwitchesToProcess-1). It holds at most four pending
	 * switches.
	 */
	private short[][] switchLinkedUidsBuffer = new short[4][];
	private int numSwitchesToProcess;
	/**
	 * Number of still-unnotified uids in the top switch's array. They are visited from the last
	 * index down to 0.
	 */
	private int numSwitchObjectsToNotify;
	/**
	 * When set, every tile is asked to re-check its occupant at the end of the next
	 * updateGameObjects call.
	 */
	private boolean needToGatherNotificationsFromTiles;
	/**
	 * The object the viewport is currently panning to in STATE_PROCESSING_SWITCH_OBJECT; the state
	 * waits on its notifySwitchPressed.
	 */
	private GameObject switchLinkedObject;

	/**
	 * Queue of pending teleports: parallel arrays of destination tile and block, with at most four
	 * entries. It is filled by notifyTeleportBlock and emptied on exit from either teleport state.
	 */
	private int sizeOfViewPortTeleportBlocks = 0;
	private int indexOfViewPortTeleportBlock = 0;
	private GameObject[] viewPortTeleportTilesTab = new GameObject[4];
	private Block[] viewPortTeleportBlocksTab = new Block[4];

	/**
	 * Single-teleport pair, copied from queue entry 0 by checkProcessingTeleports when at most one
	 * teleport is pending.
	 */
	private Block teleportBlock;
	private Tile teleportDestinationTile;

	public GameLogic() {
		// The canvas size goes into static fields shared by every GameLogic instance, and the
		// viewport is initialised to cover the whole canvas.
		canvasWidth = GameCanvas.getInstance().getWidth();
		canvasHeight = GameCanvas.getInstance().getHeight();

		// Per-step block animation offsets depend on the current resolution's tile geometry, so
		// they are set before any block exists.
		initBlockMoveStep();

		Viewport.getInstance().init(0, 0, canvasWidth, canvasHeight);

		currentState = STATE_IDLE;
		// STATE_IDLE ignores MSG_ENTER, so nothing happens until notifyStartLevel sends
		// MSG_START_LEVEL.
		processMessage(MSG_ENTER, PARAM_NONE);
	}

	// ################# PUBLIC INTERFACE ##################

	public void addGameObject(GameObject gameObject) {
		// The draw layer is chosen from the object's type at insertion time, which is the starting
		// point for computeDrawPriority.
		gameObjects[numGameObjects++] = gameObject;

		if (gameObject.isTile()) {
			gameObject.setDrawLayer(DRAW_LAYER_ID_TILES);
		} else {
			gameObject.setDrawLayer(DRAW_LAYER_ID_OBJECTS);
		}
	}

	/**
	 * Runs in two passes over the visible prefix: a quicksort by draw priority, then a pass that
	 * reorders overlapping objects within one objects-draw-layer run.
	 */
	private void sortVisibleGameObjects() {
		sortUsingQuickSortByDrawPriorityAsc(gameObjects, 0,
				numVisibleGameObjects - 1);

		sortObjectsOnGameObjectsLayer(gameObjects, numVisibleGameObjects);
	}

	/**
	 * Finds the first entry on the objects draw layer and collects the contiguous run that starts
	 * there; any later object run is left as the quicksort placed it. startIdx stays 0 when no
	 * such entry exists, and the run is then empty unless entry 0 is itself an object.
	 */
	private void sortObjectsOnGameObjectsLayer(GameObject[] gameObjects,
			int numGameObjects) {
		int startIdx = 0;
		int numObjectsToSort = 0;
		int i = 0;
		int j = 0;
		for (i = 0; i < numGameObjects; i++) {
			if (gameObjects[i].getDrawLayer() == DRAW_LAYER_ID_OBJECTS) {
				startIdx = i;
				break;
			}
		}
		for (i = startIdx; i < numGameObjects; i++) {
			if (gameObjects[i].getDrawLayer() != DRAW_LAYER_ID_OBJECTS) {
				break;
			}
			auxGameObjects[numObjectsToSort++] = gameObjects[i];
		}

		// Each ordered pair of overlapping objects is tested. When Utils.isBeforeInArray reports
		// o1 ahead of o2 inside the run, o2 is moved ahead of o1, so the final order depends on
		// how the pairs are visited.
		for (i = 0; i < numObjectsToSort; i++) {
			GameObject o1 = auxGameObjects[i];
			for (j = 0; j < numObjectsToSort; j++) {
				GameObject o2 = auxGameObjects[j];
				if (o1 != o2 && o1.isOverlapping(o2)) {
					if (Utils.isBeforeInArray(gameObjects, startIdx,
							numObjectsToSort, o1, o2)) {
						Utils.moveBeforeInArray(gameObjects, startIdx,
								numObjectsToSort, o2, o1);
					}
				}
			}
		}
	}

	/**
	 * Hoare-style quicksort using the middle element as the pivot. The pivot is kept as an object
	 * reference, so swaps that move it do not disturb the comparisons. The caller must pass 0 <=
	 * lo <= hi within the array.
	 */
	private void sortUsingQuickSortByDrawPriorityAsc(GameObject[] gameObjects,
			int lo, int hi) {
		int i = lo;
		int j = hi;
		GameObject middleGameObject = gameObjects[(lo + hi) / 2];
		do {
			// The comparators are strict, so both scans stop at any element equal to the pivot;
			// this keeps i and j inside [lo, hi].
			while (gameObjectLessThan(gameObjects[i], middleGameObject)) {
				i++;
			}
			while (gameObjectGreaterThan(gameObjects[j], middleGameObject)) {
				j--;
			}

			if (i <= j) {
				/** Swap **/
				GameObject auxGameObject = gameObjects[i];
				gameObjects[i] = gameObjects[j];
				gameObjects[j] = auxGameObject;
				i++;
				j--;
			}
		} while (i <= j);

		// After partitioning, [lo, j] holds elements not greater than the pivot and [i, hi] holds
		// elements not less than it. Each side with more than one element is sorted recursively.
		if (i > j) {
			if (lo < j) {
				sortUsingQuickSortByDrawPriorityAsc(gameObjects, lo, j);
			}
			if (i < hi) {
				sortUsingQuickSortByDrawPriorityAsc(gameObjects, i, hi);
			}
		}
	}

	/**
	 * Orders by draw priority first. When priorities are equal, it compares priority+modifier,
	 * which in effect compares the modifiers: with both priorities at 29 and modifiers 2 and 0,
	 * go1 is greater (31 > 29).
	 */
	private boolean gameObjectGreaterThan(GameObject go1, GameObject go2) {
		boolean result = true;
		if (go1.getDrawPriority() == go2.getDrawPriority()) {
			if ((go1.getDrawPriority() + go1.getDrawPriorityModifier()) <= (go2
					.getDrawPriority() + go2.getDrawPriorityModifier())) {
				result = false;
			}
		} else if (go1.getDrawPriority() <= go2.getDrawPriority()) {
			result = false;
		}
		return result;
	}

	/**
	 * Mirror of gameObjectGreaterThan. Equal keys are neither less nor greater, and the quicksort
	 * scans depend on that.
	 */
	private boolean gameObjectLessThan(GameObject go1, GameObject go2) {
		boolean result = true;
		if (go1.getDrawPriority() == go2.getDrawPriority()) {
			if ((go1.getDrawPriority() + go1.getDrawPriorityModifier()) >= (go2
					.getDrawPriority() + go2.getDrawPriorityModifier())) {
				result = false;
			}
		} else if (go1.getDrawPriority() >= go2.getDrawPriority()) {
			result = false;
		}
		return result;
	}

	// ################# ENGINE #################

	private int currentState;
	/**
	 * switchState only records the request here; the transition happens in processMessage after
	 * the current handler returns. Code after a switchState call in the same handler therefore
	 * still runs in the old state.
	 */
	private int newState;
	private boolean stateChanged;

	/**
	 * Counts down by each frame's delta; it limits arrowPointingBlock updates to one per 50 ms or
	 * more.
	 */
	private int slowDownTimer;

	/**
	 * The current state handles the message first. Then, as long as a handler has requested a
	 * transition, the old state gets MSG_EXIT, currentState changes and the new state gets
	 * MSG_ENTER, whose handler may request yet another transition. Each hop receives the same
	 * param.
	 */
	private void processMessage(int message, int param) {
		processState(currentState, message, param);
		int safetyCounter = 0;
		while (stateChanged) {
			processState(currentState, MSG_EXIT, param);
			currentState = newState;
			stateChanged = false;
			processState(currentState, MSG_ENTER, param);
			// The counter is checked before it is incremented. With a limit of N, the exception is
			// thrown during the (N+2)th transition of one call, after that state's MSG_ENTER has
			// run.
			if (safetyCounter > Config.STATE_SWITCH_SAFETY_COUNTER) {
				throw new RuntimeException(
						"State machine encountered error: there were "
								+ safetyCounter
								+ " state switches during one processMessage() call");
			}
			safetyCounter++;
		}
	}

	/**
	 * Dispatches on the (state, message) pair. Any pair not listed is ignored, and so are move
	 * input in transition states and every message in STATE_IDLE except MSG_START_LEVEL.
	 */
	private void processState(int state, int message, int param) {
		switch (state) {
		case STATE_IDLE:
			switch (message) {
			case MSG_START_LEVEL:
				// initialize() adds the blocks and laser rays to gameObjects. No shown path
				// switches back to STATE_IDLE, so it runs only once for this instance.
				initialize();
				switchState(STATE_GO_TO_END_TILE);
				break;
			}
			break;
		case STATE_GAME:
			switch (message) {
			case MSG_ENTER:
				// Returning to play restores the default viewport speed after the eased pans of
				// the other states.
				Viewport.getInstance().setDefaultVelocityXFP();
				Viewport.getInstance().setDefaultVelocityYFP();
				break;
			case MSG_UPDATE:
				Viewport.getInstance().update(param);
				updateGameObjects(param);
				updateClouds(param);
				updateHUD(param);

				// Pending switches take priority. The break skips checkProcessingTeleports, so
				// queued teleports wait until the switch states have returned to STATE_GAME.
				if (numSwitchesToProcess > 0) {
					switchState(STATE_PROCESSING_SWITCHES);
					break;
				}
				checkProcessingTeleports();
				break;
			case MSG_RESPAWN_GHOST_BLOCK:
				switchState(STATE_RESPAWN_GHOST_BLOCK);
				break;
			case MSG_RESPAWN_MIRROR_BLOCK:
				switchState(STATE_RESPAWN_MIRROR_BLOCK);
				break;
			case MSG_PROCESSING_SWITCH:
				switchState(STATE_PROCESSING_SWITCH);
				break;
			case MSG_PROCESSING_SWITCHES:
				switchState(STATE_PROCESSING_SWITCHES);
				break;
			case MSG_PROCESSING_TELEPORTS:
				switchState(STATE_PROCESSING_TELEPORTS);
				break;
			case MSG_BLOCK_FALL:
				// The falling master block is moved to the tiles draw layer before the fall state
				// starts, so it sorts among the tiles.
				getMasterBlock().setDrawLayer(DRAW_LAYER_ID_TILES);
				switchState(STATE_MASTER_BLOCK_FALLING);
				break;
			case MSG_TELEPORT:
				switchState(STATE_TELEPORTING);
				break;

			// ############ action messages ############
			case MSG_ACTION_MOVE_UP:
				// The active block moves only if its own path is clear. The mirror block then
				// copies the same direction, but only when it is enabled and its own path is also
				// clear; a blocked mirror does not stop the active block.
				if (canBlockMoveUp(false)) {
					getActivePlayer().moveUp();

					if ((getMirrorBlock().isEnabled() && canBlockMoveUp(true))) {
						getMirrorBlock().moveUp();
					}
				}
				break;

			case MSG_ACTION_MOVE_DOWN:
				if (canBlockMoveDown(false)) {
					getActivePlayer().moveDown();

					if ((getMirrorBlock().isEnabled() && canBlockMoveDown(true))) {
						getMirrorBlock().moveDown();
					}
				}
				break;

			case MSG_ACTION_MOVE_LEFT:
				if (canBlockMoveLeft(false)) {
					getActivePlayer().moveLeft();
					if ((getMirrorBlock().isEnabled() && canBlockMoveLeft(true))) {
						getMirrorBlock().moveLeft();
					}
				}
				break;

			case MSG_ACTION_MOVE_RIGHT:
				if (canBlockMoveRight(false)) {
					getActivePlayer().moveRight();
					if ((getMirrorBlock().isEnabled() && canBlockMoveRight(true))) {
						getMirrorBlock().moveRight();
					}
				}
				break;

			case MSG_ACTION_CANCEL:
				pause();
				break;
			case MSG_ACTION_ACCEPT:
			case MSG_SWITCH_PLAYERS:
				// Control toggles only while the active block is still. Control can always go from
				// ghost to master, but it goes from master to ghost only if canSwitchToGhostBlock
				// allows it. The mirror block never becomes the active player.
				if (!getActivePlayer().isMoving()) {
					if (currentBlock == ID_BLOCK_GHOST) {
						currentBlock = ID_BLOCK_MASTER;
						switchState(STATE_SWITCH_PLAYERS);
					} else if (currentBlock == ID_BLOCK_MASTER
							&& canSwitchToGhostBlock()) {
						currentBlock = ID_BLOCK_GHOST;
						switchState(STATE_SWITCH_PLAYERS);
					}
				}
				break;
			case MSG_FINISH_LEVEL:
				switchState(STATE_FINISH_LEVEL);
				break;
			}
			break;
		case STATE_SWITCH_PLAYERS:
			switch (message) {
			case MSG_ENTER:
				// The viewport eases toward the newly active block, and the pointing arrow stays
				// hidden until the pan ends.
				GameCanvas.getInstance().notifyPlaySfx(Parameters.RES_ID_AUDIO_SFX_BLOCK_SWITCH);
				maxSpeedViewport = false;
				Viewport.getInstance().setTarget(getActivePlayer());

				hideArrowPointingBlock();
				break;
			case MSG_EXIT:
				// Leaving this state restores the default viewport speed. It also shows the button
				// that switches to the other block, but only while a ghost block exists.
				Viewport.getInstance().setVelocityXFP(
						Config.VIEWPORT_DEFAULT_VELOCITY_X);
				Viewport.getInstance().setVelocityYFP(
						Config.VIEWPORT_DEFAULT_VELOCITY_Y);
				if (getGhostBlock().isEnabled()) {
					showArrowPointingBlock();
					switchToGhostBlockButton
							.setVisible(currentBlock == ID_BLOCK_MASTER);
					switchToMasterBlockButton
							.setVisible(currentBlock == ID_BLOCK_GHOST);
				} else {
					switchToGhostBlockButton.setVisible(false);
					switchToMasterBlockButton.setVisible(false);
				}
				break;
			case MSG_UPDATE:
				// The pan is held while the master block is spawning. Objects, clouds and HUD keep
				// updating every frame either way.
				if (maxSpeedViewport) {
					Viewport.getInstance().update(param);
				} else if (!getMasterBlock().isSpawning()) {
					setVariableVeliocity();
					Viewport.getInstance().update(param);
				}

				if (Viewport.getInstance().isTargetReached()) {
					switchState(STATE_GAME);
				}

				updateGameObjects(param);
				updateClouds(param);
				updateHUD(param);
				break;
			case MSG_FINISH_LEVEL:
				// If the level ends mid-switch, control and the camera jump straight to the master
				// block instead of finishing the pan.
				currentBlock = ID_BLOCK_MASTER;
				Viewport.getInstance().setTargetImmediate(getMasterBlock());
				switchState(STATE_FINISH_LEVEL);
				break;
			case MSG_ACTION_CANCEL:
				pause();
				break;
			}
			break;

		case STATE_FINISH_LEVEL:
			switch (message) {
			case MSG_ENTER:
				hideArrowPointingBlock();
				getActivePlayer().levelFinished();

				// Every third level number (3, 6, 9, ...) shows an ad. FULL_ADD is used when a
				// connection is available and AMA_ADD otherwise.
				if (GameCanvas.getInstance().getCurrentLevelNumber() % 3 == 0) {
					if (Puzzle.checkInternetConnection()) {
						Puzzle.showAdd(Puzzle.FULL_ADD);
					} else {
						Puzzle.showAdd(Puzzle.AMA_ADD);
					}
				}
				break;
			case MSG_UPDATE:
				updateGameObjects(param);

				// No transition is requested here, so this block runs on every update for which
				// the block reports it is ready to finish the level.
				if (getActivePlayer().isReadyToFinishLevel()) {
					GameCanvas.getInstance().notifyLevelFinished(
							movesOnCurrLevel);

					enterMenuButton.setVisible(false);
					switchToGhostBlockButton.setVisible(false);
					switchToMasterBlockButton.setVisible(false);
					zoomIn.setVisible(false);
					zoomOut.setVisible(false);
					hudRestartButton.setVisible(false);

					// Builds the share text by replacing ^P with the level number and ^X with the
					// move count: level 12 finished in 34 moves fills in 12 and 34.
					Puzzle.messageForPost = GameCanvas.getInstance()
							.getText(Parameters.TEXT_ID_POST_MESSAGE)
							.replace("^P",
									GameCanvas.getInstance()
											.getCurrentLevelNumber() + "")
							.replace("^X", movesOnCurrLevel + "");
				}
				break;
			}
			break;

		case STATE_RESPAWN_GHOST_BLOCK:
			switch (message) {
			case MSG_ENTER:
				// set going to ghost block tail view
				Viewport.getInstance().setTarget(getGhostBlock());
				maxSpeedViewport = false;

				break;
			case MSG_EXIT:
				Viewport.getInstance().setTarget(getActivePlayer());
				Viewport.getInstance().setVelocityXFP(
						Config.VIEWPORT_DEFAULT_VELOCITY_X);
				Viewport.getInstance().setVelocityYFP(
						Config.VIEWPORT_DEFAULT_VELOCITY_Y);
				break;
			case MSG_UPDATE:
				if (maxSpeedViewport) {
					Viewport.getInstance().update(param);
				} else if (!getActivePlayer().isSpawning()) {
					setVariableVeliocity();
					Viewport.getInstance().update(param);
				}

				if (Viewport.getInstance().isTargetReached()) {
					getGhostBlock().spawn();
					GameCanvas.getInstance().notifyPlaySfx(Parameters.RES_ID_AUDIO_SFX_SPAWN_GHOST_BLOCK);
					switchState(STATE_GAME);
				}

				updateGameObjects(param);
				updateClouds(param);
				updateHUD(param);
				break;
			case MSG_ACTION_CANCEL:
				pause();
				break;
			}
			break;

		case STATE_RESPAWN_MIRROR_BLOCK:
			switch (message) {
			case MSG_ENTER:
				// isBack tracks the two legs of the pan: first to the mirror block's spawn point,
				// then back to the active player.
				isBack = false;
				maxSpeedViewport = false;
				Viewport.getInstance().setTarget(getMirrorBlock());
				break;
			case MSG_EXIT:
				Viewport.getInstance().setTarget(getActivePlayer());
				Viewport.getInstance().setVelocityXFP(
						Config.VIEWPORT_DEFAULT_VELOCITY_X);
				Viewport.getInstance().setVelocityYFP(
						Config.VIEWPORT_DEFAULT_VELOCITY_Y);
				break;
			case MSG_UPDATE:
				if (maxSpeedViewport) {
					Viewport.getInstance().update(param);
				} else if (!getMirrorBlock().isSpawning()) {
					setVariableVeliocity();
					Viewport.getInstance().update(param);
				}

				// The first arrival spawns the mirror block and retargets the camera. STATE_GAME
				// resumes only on the second arrival, when isBack is already true.
				if (Viewport.getInstance().isTargetReached() && !(isBack)) {
					getMirrorBlock().spawn();
					Viewport.getInstance().setTarget(getActivePlayer());
					isBack = true;
					GameCanvas.getInstance().notifyPlaySfx(Parameters.RES_ID_AUDIO_SFX_SPAWN_MIRROR_BLOCK);
				}
				if (Viewport.getInstance().isTargetReached() && isBack) {
					switchState(STATE_GAME);
				}

				updateGameObjects(param);
				updateClouds(param);
				updateHUD(param);
				break;
			case MSG_ACTION_CANCEL:
				pause();
				break;
			}
			break;
		// Level intro: the camera pans to the end tile, then back to the active player, using the
		// same two-leg isBack scheme as the mirror respawn.
		case STATE_GO_TO_END_TILE:
			switch (message) {
			case MSG_ENTER:
				isBack = false;
				maxSpeedViewport = false;
				Viewport.getInstance().setTarget(getEndTile());
				break;
			case MSG_EXIT:
				Viewport.getInstance().setTarget(getActivePlayer());
				Viewport.getInstance().setVelocityXFP(
						Config.VIEWPORT_DEFAULT_VELOCITY_X);
				Viewport.getInstance().setVelocityYFP(
						Config.VIEWPORT_DEFAULT_VELOCITY_Y);
				break;
			case MSG_UPDATE:
				if (maxSpeedViewport) {
					Viewport.getInstance().update(param);
				} else if (!getMasterBlock().isSpawning()) {
					setVariableVeliocity();
					Viewport.getInstance().update(param);
				}

				if (Viewport.getInstance().isTargetReached() && !(isBack)) {
					Viewport.getInstance().setTarget(getActivePlayer());
					isBack = true;
				}
				if (Viewport.getInstance().isTargetReached() && isBack) {
					switchState(STATE_GAME);
				}

				updateGameObjects(param);
				updateClouds(param);
				updateHUD(param);
				break;
			case MSG_ACTION_CANCEL:
				pause();
				break;
			}
			break;
		case STATE_MASTER_BLOCK_FALLING:
			switch (message) {
			case MSG_ENTER:
				// The master block becomes active so that the camera follows it down; this state
				// ends only on MSG_MASTER_BLOCK_FELL_DOWN.
				currentBlock = ID_BLOCK_MASTER;
				Viewport.getInstance().setTarget(getMasterBlock());
				break;
			case MSG_UPDATE:
				Viewport.getInstance().update(param);

				updateGameObjects(param);
				updateClouds(param);
				updateHUD(param);
				break;
			case MSG_MASTER_BLOCK_FELL_DOWN:
				switchState(STATE_RESTART_LEVEL);
				break;
			case MSG_EXIT:

				break;
			}
			break;
		case STATE_RESTART_LEVEL:
			// This assignment sits before the inner switch, so it runs for every message handled
			// in this state, including each MSG_UPDATE.
			GameCanvas.perfectLevel = 0;
			switch (message) {
			case MSG_ENTER:
				// Every object returns to its default state, and the master block is then put back
				// on the start tile. Move count and switch buttons are reset to match a fresh
				// level.
				for (int i = 0; i < numGameObjects; i++) {
					gameObjects[i].restoreDefaultState();
				}

				getMasterBlock().setDrawLayer(DRAW_LAYER_ID_OBJECTS);
				getMasterBlock().setPosition(getPositionStartX(),
						getPositionStartY());
				getMasterBlock().setLayer(getStartPositionLayer());
				currentBlock = ID_BLOCK_MASTER;
				Viewport.getInstance().setTarget(getActivePlayer());
				movesOnCurrLevel = 0;
				hudNumberOfMoves.setText(movesOnCurrLevel + "");
				switchToGhostBlockButton.setVisible(false);
				switchToMasterBlockButton.setVisible(false);
				needToComputeDrawPriority = true;

				// Tile occupants are rebuilt before the laser rays, because ray processing reads
				// those occupants to find where each beam is blocked.
				checkBlocksOnTiles();
				processLaserRays();
				break;
			case MSG_UPDATE:
				updateGameObjects(param);
				setVariableVeliocity();
				Viewport.getInstance().update(param);
				updateClouds(param);
				updateHUD(param);
				// The master block spawns only after the camera reaches it, and that arrival also
				// ends the restart.
				if (Viewport.getInstance().isTargetReached()) {
					getMasterBlock().spawn();
					switchState(STATE_GAME);
				}
				break;
			}
			break;

		// Inner step of switch processing. It moves to the next linked object of the top switch
		// or, when none is left, pops that switch and returns to STATE_PROCESSING_SWITCHES.
		case STATE_PROCESSING_SWITCH:
			switch (message) {
			case MSG_ENTER:
				if (numSwitchObjectsToNotify > 0) {
					switchState(STATE_PROCESSING_SWITCH_OBJECT);
					break;
				}
				numSwitchesToProcess--;
				switchState(STATE_PROCESSING_SWITCHES);
				break;
			case MSG_BLOCK_FALL:
				// A fall during switch processing flushes all pending notifications at once; the
				// fall state then takes over the camera.
				immediatelyFinishProcessingSwitches();
				getMasterBlock().setDrawLayer(DRAW_LAYER_ID_TILES);
				switchState(STATE_MASTER_BLOCK_FALLING);
				break;
			}
			break;

		// Entered from STATE_GAME when switches are pending. For one switch with two linked uids,
		// the path within a single processMessage is SWITCHES → SWITCH → SWITCH_OBJECT, which pans
		// to uid index 1. Each notifyFinishedProcessingSwitchNotify steps back through SWITCH:
		// first to index 0, then to popping the switch. Back here with none left, the camera eases
		// to the player before STATE_GAME.
		case STATE_PROCESSING_SWITCHES:
			switch (message) {
			case MSG_ENTER:
				if (numSwitchesToProcess > 0) {
					// The uid count of the top switch starts the countdown. An empty array leads
					// straight to the pop in STATE_PROCESSING_SWITCH.
					numSwitchObjectsToNotify = switchLinkedUidsBuffer[numSwitchesToProcess - 1].length;
					switchState(STATE_PROCESSING_SWITCH);
					break;
				}
				// If the ghost is active but falling or disabled after the switches, control and
				// the camera return to the master block.
				if (getActivePlayer().isGhostBlock()
						&& (getActivePlayer().isFalling() || !getActivePlayer()
								.isEnabled())) {
					currentBlock = ID_BLOCK_MASTER;
					Viewport.getInstance().setTarget(getMasterBlock());
				} else {
					Viewport.getInstance().setTarget(getActivePlayer());
				}
				break;
			case MSG_EXIT:
				Viewport.getInstance().setDefaultVelocity();
				break;
			case MSG_BLOCK_FALL:
				immediatelyFinishProcessingSwitches();
				getMasterBlock().setDrawLayer(DRAW_LAYER_ID_TILES);
				switchState(STATE_MASTER_BLOCK_FALLING);
				break;
			case MSG_UPDATE:
				// Frames are processed only once every switch has been handled; the state then
				// waits for the camera to reach its target.
				if (numSwitchesToProcess == 0) {
					Viewport.getInstance().update(param);
					updateGameObjects(param);
					updateClouds(param);
					updateHUD(param);
					setVariableVeliocity();
					if (Viewport.getInstance().isTargetReached()) {
						switchState(STATE_GAME);
					}
				}
				break;
			}
			break;
		case STATE_PROCESSING_SWITCH_OBJECT:
			switch (message) {
			case MSG_ENTER:
				// Uses the last unnotified uid of the top switch, so linked objects are handled
				// from the end of the array toward index 0.
				int switchObjectUid = switchLinkedUidsBuffer[numSwitchesToProcess - 1][numSwitchObjectsToNotify - 1];
				switchLinkedObject = getGameObjectByUid(switchObjectUid);

				Viewport.getInstance().setTarget(switchLinkedObject);
				break;
			case MSG_UPDATE:
				setVariableVeliocity();
				Viewport.getInstance().update(param);
				updateGameObjects(param);
				updateClouds(param);
				updateHUD(param);

				// The switch is pressed once the camera arrives, and only if the object is not
				// already handling a notification. This state then waits for
				// MSG_FINISHED_PROCESSING_SWITCH_NOTIFY.
				if (Viewport.getInstance().isTargetReached()
						&& !switchLinkedObject.isProcessingSwitchNotify()) {
					switchLinkedObject.notifySwitchPressed();
				}

				// Set on every frame of this state; updateGameObjects consumes it on the next
				// frame, so tiles re-check occupants while the linked object reacts.
				needToGatherNotificationsFromTiles = true;
				break;
			case MSG_FINISHED_PROCESSING_SWITCH_NOTIFY:
				numSwitchObjectsToNotify--;
				switchState(STATE_PROCESSING_SWITCH);

				// Set after the transition request, which only takes effect once this handler
				// returns. The next updateGameObjects checks whether blocks now lack support.
				needToCheckIfBlocksStandOrFall = true;
				break;
			case MSG_BLOCK_FALL:
				immediatelyFinishProcessingSwitches();
				getMasterBlock().setDrawLayer(DRAW_LAYER_ID_TILES);
				switchState(STATE_MASTER_BLOCK_FALLING);
				break;
			}

			break;

		case STATE_TELEPORTING:
			switch (message) {
			case MSG_ENTER:
				maxSpeedViewport = false;
				Viewport.getInstance().setTarget(teleportDestinationTile);

				// The block keeps its old coordinates throughout the pan; it is moved to the
				// destination tile only in MSG_EXIT.
				teleportBlock.startTeleporting();
				GameCanvas.getInstance().notifyPlaySfx(Parameters.RES_ID_AUDIO_SFX_TELEPORT_START);
				break;
			case MSG_EXIT:
				Viewport.getInstance().setVelocityXFP(
						Config.VIEWPORT_DEFAULT_VELOCITY_X);
				Viewport.getInstance().setVelocityYFP(
						Config.VIEWPORT_DEFAULT_VELOCITY_Y);
				Viewport.getInstance().setTarget(getActivePlayer());

				// The block takes the destination tile's x, y and layer, and emptying the queue
				// here keeps the next notifyTeleportBlock from appending to stale entries.
				teleportBlock
						.setPositionX(teleportDestinationTile.getPositionX());
				teleportBlock
						.setPositionY(teleportDestinationTile.getPositionY());
				teleportBlock.setLayer(teleportDestinationTile.getLayer());
				teleportBlock.endTeleporting();
				sizeOfViewPortTeleportBlocks = 0;

				break;
			case MSG_UPDATE:
				updateGameObjects(param);
				// The camera waits until the block reports it is ready to be teleported, and then
				// eases toward the destination.
				if (teleportBlock.isReadyToBeTeleported() && !maxSpeedViewport) {
					setVariableVeliocity();
					Viewport.getInstance().update(param);
				}

				if (teleportBlock.isReadyToBeTeleported() && maxSpeedViewport) {
					Viewport.getInstance().update(param);
				}

				updateClouds(param);
				updateHUD(param);
				if (Viewport.getInstance().isTargetReached()) {
					GameCanvas.getInstance().notifyPlaySfx(Parameters.RES_ID_AUDIO_SFX_TELEPORT_END);
					switchState(STATE_GAME);
				}
				break;
			case MSG_ACTION_CANCEL:
				pause();
				break;
			}
			break;

		// Runs the queued teleports one at a time. The camera goes to a tile, the block is placed
		// there, and the camera then pans to the next block before starting it.
		case STATE_PROCESSING_TELEPORTS:
			switch (message) {
			case MSG_ENTER:
				maxSpeedViewport = false;
				viewPortTeleportBlocksTab[indexOfViewPortTeleportBlock]
						.startTeleporting();
				Viewport.getInstance().setTarget(
						viewPortTeleportTilesTab[indexOfViewPortTeleportBlock]);
				break;
			case MSG_EXIT:
				Viewport.getInstance().setVelocityXFP(
						Config.VIEWPORT_DEFAULT_VELOCITY_X);
				Viewport.getInstance().setVelocityYFP(
						Config.VIEWPORT_DEFAULT_VELOCITY_Y);
				sizeOfViewPortTeleportBlocks = 0;
				indexOfViewPortTeleportBlock = 0;
				break;
			case MSG_UPDATE:
				updateGameObjects(param);
				updateClouds(param);
				updateHUD(param);
				// The camera holds still while the current block is in its start or end teleport
				// animation.
				if (!viewPortTeleportBlocksTab[indexOfViewPortTeleportBlock]
						.isStartingOrEndingTeleporting() && !maxSpeedViewport) {
					setVariableVeliocity();
					Viewport.getInstance().update(param);
				}

				if (maxSpeedViewport) {
					Viewport.getInstance().update(param);
				}
				// For two entries: on arrival at tile 0 while block 0 is teleporting, block 0 is
				// placed and the index becomes 1. The camera then pans to block 1, and on arrival
				// starts block 1 and targets tile 1. Placing block 1 makes the index 2, equal to
				// the queue size, so the state returns to play.
				if (Viewport.getInstance().isTargetReached()
						&& !viewPortTeleportBlocksTab[indexOfViewPortTeleportBlock]
								.isTeleporting()) {
					viewPortTeleportBlocksTab[indexOfViewPortTeleportBlock]
							.startTeleporting();
					Viewport.getInstance()
							.setTarget(
									viewPortTeleportTilesTab[indexOfViewPortTeleportBlock]);
				} else {
					if (Viewport.getInstance().isTargetReached()) {
						viewPortTeleportBlocksTab[indexOfViewPortTeleportBlock]
								.setPositionX(viewPortTeleportTilesTab[indexOfViewPortTeleportBlock]
										.getPositionX());
						viewPortTeleportBlocksTab[indexOfViewPortTeleportBlock]
								.setPositionY(viewPortTeleportTilesTab[indexOfViewPortTeleportBlock]
										.getPositionY());
						viewPortTeleportBlocksTab[indexOfViewPortTeleportBlock]
								.setLayer(viewPortTeleportTilesTab[indexOfViewPortTeleportBlock]
										.getLayer());
						viewPortTeleportBlocksTab[indexOfViewPortTeleportBlock]
								.endTeleporting();
						indexOfViewPortTeleportBlock++;

						if (!maxSpeedViewport) {
							Viewport.getInstance()
									.setTarget(
											viewPortTeleportBlocksTab[indexOfViewPortTeleportBlock]);
						} else {
							Viewport.getInstance().setTarget(getActivePlayer());
						}

						if (indexOfViewPortTeleportBlock == sizeOfViewPortTeleportBlocks) {
							Viewport.getInstance().setTarget(getActivePlayer());
							switchState(STATE_GAME);
						}
					}

				}
				break;
			case MSG_ACTION_CANCEL:
				pause();
				break;
			}
			break;
		}
	}

	/**
	 * Linear search over the filled slots; it returns the first object with this uid, or null if
	 * there is none.
	 */
	public GameObject getGameObjectByUid(int uid) {
		for (int i = 0; i < numGameObjects; i++) {
			if (gameObjects[i] != null && gameObjects[i].getUid() == uid) {
				return gameObjects[i];
			}
		}
		return null;
	}

	/**
	 * Asks every tile to re-examine what stands on it; updateGameObjects calls this when
	 * needToGatherNotificationsFromTiles is set.
	 */
	private void gatherNotificationsFromTiles() {
		for (int i = 0; i < numGameObjects; i++) {
			if (gameObjects[i] != null && gameObjects[i].isTile()) {
				Tile tile = (Tile) gameObjects[i];
				tile.notiyCheckForBlocksOnTiles();
			}
		}
	}

	/**
	 * Used when the master block starts falling during switch processing. It sends
	 * notifySwitchPressed at once to every object still waiting, pops everything and clears the
	 * current target.
	 */
	private void immediatelyFinishProcessingSwitches() {
		int objectUid = 0;
		// For the top switch only, indices 0..numSwitchObjectsToNotify-1 are still pending. Of
		// three uids with two left, indices 0 and 1 are notified, and an object already handling
		// its notification (the one under the camera) is skipped.
		if (numSwitchObjectsToNotify > 0) {
			for (int i = 0; i < numSwitchObjectsToNotify; i++) {
				objectUid = switchLinkedUidsBuffer[numSwitchesToProcess - 1][i];
				GameObject gameObjct = getGameObjectByUid(objectUid);
				if (!gameObjct.isProcessingSwitchNotify()) {
					gameObjct.notifySwitchPressed();
				}
			}
			numSwitchObjectsToNotify = 0;
			if (numSwitchesToProcess > 0) {
				numSwitchesToProcess--;
			}
		}

		// The top switch is popped only when it had pending objects. Otherwise it is still counted
		// here, and all its uids are notified along with those of the older switches.
		for (int i = 0; i < numSwitchesToProcess; i++) {
			for (int j = 0; j < switchLinkedUidsBuffer[i].length; j++) {
				objectUid = switchLinkedUidsBuffer[i][j];
				GameObject gameObjct = getGameObjectByUid(objectUid);
				gameObjct.notifySwitchPressed();
			}
		}

		numSwitchesToProcess = 0;
		switchLinkedObject = null;

	}

	private boolean canSwitchToGhostBlock() {
		// A ghost that is disabled or falling cannot take control.
		return getGhostBlock().isEnabled() && !getGhostBlock().isFalling();
	}

	private void showArrowPointingBlock() {
		// The offsets place the arrow above the active block and depend on its orientation. With a
		// tile 64 wide and 32 high, a standing block gets +32 x and -96 y, and a horizontal one
		// +48 and -64. The vertical case derives its y offset from the tile width.
		int xOffset = Parameters.SETTINGS_TILE_WIDTH[ResourceManager.currentRersolution] / 2;
		int yOffset = -Parameters.SETTINGS_TILE_HEIGHT[ResourceManager.currentRersolution] * 3;

		if (getActivePlayer().isLayingHorizontal()) {
			xOffset = Parameters.SETTINGS_TILE_WIDTH[ResourceManager.currentRersolution] * 3 / 4;
			yOffset = -Parameters.SETTINGS_TILE_HEIGHT[ResourceManager.currentRersolution] * 2;
		} else if (getActivePlayer().isLayingVertical()) {
			xOffset = Parameters.SETTINGS_TILE_WIDTH[ResourceManager.currentRersolution] / 2;
			yOffset = -Parameters.SETTINGS_TILE_WIDTH[ResourceManager.currentRersolution] * 2;
		}
		// Offsets are added to the block's screen position as it is at this moment; in this class
		// the arrow's position is set only here.
		int drawX = computeDrawX(getActivePlayer());
		int drawY = computeDrawY(getActivePlayer());

		arrowPointingBlock.setPositionX(drawX + xOffset);
		arrowPointingBlock.setPositionY(drawY + yOffset);

		arrowPointingBlock.setVisible(true);
	}

	private void hideArrowPointingBlock() {
		arrowPointingBlock.setVisible(false);
	}

	/**
	 * The pan speed is proportional to the remaining distance, so the camera slows down as it
	 * approaches its target. Passing the velocity as both value and upper bound to Utils.clamp
	 * leaves only the configured minimum to take effect, so the pan never stalls.
	 */
	private void setVariableVeliocity() {
		int newVelocityX = Math.abs(Viewport.getInstance().getDistanceXFP());
		int newVelocityY = Math.abs(Viewport.getInstance().getDistanceYFP());

		newVelocityX = (int) Utils.mul(newVelocityX,
				Config.VIEWPORT_VELOCITY_VARIABLE_MULTIPLIER);
		newVelocityY = (int) Utils.mul(newVelocityY,
				Config.VIEWPORT_VELOCITY_VARIABLE_MULTIPLIER);

		Viewport.getInstance().setVelocityXFP(
				Utils.clamp(newVelocityX, Config.VIEWPORT_VELOCITY_MIN_X_FP, newVelocityX));
		Viewport.getInstance().setVelocityYFP(
				Utils.clamp(newVelocityY, Config.VIEWPORT_VELOCITY_MIN_Y_FP, newVelocityY));
	}

	/**
	 * Clears every tile occupied by a block, then lets each enabled block claim every tile it
	 * stands on; lasers and rays stay on their tiles. When two blocks cover the same tile, the
	 * later index wins (ghost over mirror over master).
	 */
	private void checkBlocksOnTiles() {

		for (int i = 0; i < numGameObjects; i++) {
			if (gameObjects[i] != null && gameObjects[i].isTile()) {
				Tile tile = (Tile) gameObjects[i];
				if (tile.getObjectOnTile() != null
						&& tile.getObjectOnTile().isBlock()) {
					tile.setObjectOnTile(null);
				}
				for (int j = 0; j < blocks.length; j++) {
					Block block = blocks[j];
					// notifyBlockEnterdTile is sent on every call for every covered tile, whether
					// or not the block has just arrived.
					if (block.isEnabled() && block.isOnTile(tile)) {
						tile.setObjectOnTile(block);
						tile.notifyBlockEnterdTile(block);
					}
				}
			}
		}
	}

	/**
	 * The tiles tested are the ones the block will cover after tipping. A standing block covers
	 * y-1 and y-2. A horizontal block, spanning x and x+1, covers the two tiles above. A vertical
	 * block, spanning y and y+1, stands up onto y-1 alone. If no orientation matches, both tiles
	 * stay null and the move is allowed.
	 */
	private boolean canBlockMoveUp(boolean isMirrorBLock) {
		boolean result = true;

		Block block;

		if (isMirrorBLock) {
			block = blocks[ID_BLOCK_MIRROR];
		} else {
			block = getActivePlayer();
		}

		Tile tile1 = null;
		Tile tile2 = null;

		if (block.isStanding()) {
			tile1 = getTile(block.getPositionX(), block.getPositionY() - 1,
					block.getLayer());
			tile2 = getTile(block.getPositionX(), block.getPositionY() - 2,
					block.getLayer());
		} else if (block.isLayingHorizontal()) {
			tile1 = getTile(block.getPositionX(), block.getPositionY() - 1,
					block.getLayer());
			tile2 = getTile(block.getPositionX() + 1,
					block.getPositionY() - 1, block.getLayer());
		} else if (block.isLayingVertical()) {
			tile1 = getTile(block.getPositionX(), block.getPositionY() - 1,
					block.getLayer());
			tile2 = null;
		}

		if (isObstacleForBlock(tile1, block)
				|| isObstacleForBlock(tile2, block)) {
			result = false;
		}
		return result;
	}

	/**
	 * Each orientation branch overwrites the initial tile1. A vertical block spans y and y+1, so
	 * it stands up onto y+2, while a standing block covers y+1 and y+2.
	 */
	private boolean canBlockMoveDown(boolean isMirrorBLock) {
		boolean result = true;

		Block block;

		if (isMirrorBLock) {
			block = blocks[ID_BLOCK_MIRROR];
		} else {
			block = getActivePlayer();
		}

		Tile tile1 = getTile(block.getPositionX(), block.getPositionY() + 1,
				block.getLayer());
		Tile tile2 = null;

		if (block.isStanding()) {
			tile1 = getTile(block.getPositionX(), block.getPositionY() + 1,
					block.getLayer());
			tile2 = getTile(block.getPositionX(), block.getPositionY() + 2,
					block.getLayer());
		} else if (block.isLayingHorizontal()) {
			tile1 = getTile(block.getPositionX(), block.getPositionY() + 1,
					block.getLayer());
			tile2 = getTile(block.getPositionX() + 1,
					block.getPositionY() + 1, block.getLayer());
		} else if (block.isLayingVertical()) {
			tile1 = getTile(block.getPositionX(), block.getPositionY() + 2,
					block.getLayer());
			tile2 = null;
		}

		if (isObstacleForBlock(tile1, block)
				|| isObstacleForBlock(tile2, block)) {
			result = false;
		}
		return result;
	}

	/**
	 * A horizontal block, spanning x and x+1, stands up onto x-1 alone. A vertical block rolls
	 * sideways onto x-1 at rows y and y+1. A standing block covers x-1 and x-2.
	 */
	private boolean canBlockMoveLeft(boolean isMirrorBLock) {
		boolean result = true;

		Block block;

		if (isMirrorBLock) {
			block = blocks[ID_BLOCK_MIRROR];
		} else {
			block = getActivePlayer();
		}

		Tile tile1 = getTile(block.getPositionX() - 1, block.getPositionY(),
				block.getLayer());
		Tile tile2 = null;

		if (block.isStanding()) {
			tile1 = getTile(block.getPositionX() - 1, block.getPositionY(),
					block.getLayer());
			tile2 = getTile(block.getPositionX() - 2, block.getPositionY(),
					block.getLayer());
		} else if (block.isLayingHorizontal()) {
			tile1 = getTile(block.getPositionX() - 1, block.getPositionY(),
					block.getLayer());
			tile2 = null;
		} else if (block.isLayingVertical()) {
			tile1 = getTile(block.getPositionX() - 1, block.getPositionY(),
					block.getLayer());
			tile2 = getTile(block.getPositionX() - 1,
					block.getPositionY() + 1, block.getLayer());
		}

		if (isObstacleForBlock(tile1, block)
				|| isObstacleForBlock(tile2, block)) {
			result = false;
		}
		return result;
	}

	/**
	 * A horizontal block's second half is at x+1, so it stands up onto x+2. A standing block
	 * covers x+1 and x+2. A vertical block rolls onto x+1 at rows y and y+1.
	 */
	private boolean canBlockMoveRight(boolean isMirrorBLock) {
		boolean result = true;

		Block block;

		if (isMirrorBLock) {
			block = blocks[ID_BLOCK_MIRROR];
		} else {
			block = getActivePlayer();
		}

		Tile tile1 = getTile(block.getPositionX() + 2, block.getPositionY(),
				block.getLayer());
		Tile tile2 = null;

		if (block.isStanding()) {
			tile1 = getTile(block.getPositionX() + 1, block.getPositionY(),
					block.getLayer());
			tile2 = getTile(block.getPositionX() + 2, block.getPositionY(),
					block.getLayer());
		} else if (block.isLayingHorizontal()) {
			tile1 = getTile(block.getPositionX() + 2, block.getPositionY(),
					block.getLayer());
			tile2 = null;
		} else if (block.isLayingVertical()) {
			tile1 = getTile(block.getPositionX() + 1, block.getPositionY(),
					block.getLayer());
			tile2 = getTile(block.getPositionX() + 1,
					block.getPositionY() + 1, block.getLayer());
		}

		if (isObstacleForBlock(tile1, block)
				|| isObstacleForBlock(tile2, block)) {
			result = false;
		}
		return result;
	}

	/**
	 * A missing tile (null) is not an obstacle, so a block may roll off the grid, and
	 * checkBlockStandOrFall then makes it fall. Blocks and lasers always obstruct. An enabled
	 * laser ray obstructs only the master and mirror blocks, so the ghost passes through beams.
	 * Any other occupant never obstructs.
	 */
	private boolean isObstacleForBlock(Tile tile, Block block) {
		boolean result = true;
		if (tile != null) {
			GameObject objectOnTile = tile.getObjectOnTile();
			if (objectOnTile == null
					|| (!objectOnTile.isBlock() && !objectOnTile.isLaser() && (!objectOnTile
							.isLaserRay()
							|| !objectOnTile.isEnabled() || (!block
							.isMasterBlock() && !block.isMirrorBlock())))) {
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Linear search over all filled slots. It returns the first tile at this grid position and
	 * layer, or null outside the level.
	 */
	private Tile getTile(int positionX, int positionY, int positionLayer) {
		for (int i = 0; i < numGameObjects; i++) {
			if (gameObjects[i] != null
					&& gameObjects[i].isTile()
					&& (gameObjects[i].getPositionX() == positionX && gameObjects[i]
							.getPositionY() == positionY)
					&& gameObjects[i].getLayer() == positionLayer) {
				return (Tile) gameObjects[i];
			}
		}
		return null;
	}

	private Block getMasterBlock() {
		return blocks[ID_BLOCK_MASTER];
	}

	private Block getMirrorBlock() {
		return blocks[ID_BLOCK_MIRROR];
	}

	private Block getGhostBlock() {
		return blocks[ID_BLOCK_GHOST];
	}

	// ################# OPERATIONS PERFORMED IN PAINT() #################
	public synchronized void paint(Graphics g) {
		int s = currentState;

		Canvas canvas = g.getCanvas();

		// The background and clouds are drawn in plain screen space; only the world between save()
		// and restore() is scaled.
		g.setClip(0, 0, canvasWidth, canvasHeight);
		paintBackground(g);
		paintClouds(g);

		canvas.save();
		// The world scale combines the resolution's scale with the player's zoom. The translate is
		// applied after the scale, so it is in scaled units; at scale 1 it is zero.
		float scale = ResourceManager.SCALE[ResourceManager.currentRersolution] * GameCanvas.currentScale;
		canvas.scale(scale, scale);
		switch (ResourceManager.currentRersolution) {
		case ResourceManager.RES_NORMAL:
		case ResourceManager.RES_BIG:
		case ResourceManager.RES_LARGE:
		case ResourceManager.RES_SMALL:
			canvas.translate(canvasWidth * (1 - scale), canvasHeight
					* (1 - scale));
			break;
		}
		paintVisibleGameObjects(g);
		// The pointing arrow is drawn only during normal play, inside the same scaled space as the
		// world.
		if (currentState == STATE_GAME) {
			arrowPointingBlock.paint(g);
		}
		canvas.restore();

		// The HUD is painted after restore(), so it ignores the world zoom and stays on top.
		paintHUD(g);
	}

	private void paintVisibleGameObjects(Graphics g) {
		// Painting follows the sorted order, so later entries, with higher priority, are drawn
		// over earlier ones.
		for (int i = 0; i < numVisibleGameObjects; i++) {
			gameObjects[i].paint(g);
		}
	}

	private void paintHUD(Graphics g) {
		hudMoveEffect.paint(g);
		hudNumberOfMoves.paint(g);
		hudLevelNumber.paint(g);
		enterMenuButton.paint(g);
		switchToMasterBlockButton.paint(g);
		switchToGhostBlockButton.paint(g);
		for (int i = 0; i < blocksAward.length; i++) {
			blocksAward[i].paint(g);
			blocksFX[i].paint(g);
		}

		hudRestartButton.paint(g);
	}

	private void paintBackground(Graphics g) {
		// A solid fill over the whole canvas clears the previous frame before the clouds.
		g.setColor(0xff05c8ec);
		g.fillRect(0, 0, canvasWidth, canvasHeight);
	}

	private void paintClouds(Graphics g) {
		// Clouds are skipped entirely in performance mode, but updateClouds still moves them.
		if (!GameCanvas.optimizePerformance) {
			for (int i = 0; i < clouds.length; i++) {
				GameCanvas
						.getInstance()
						.drawImageId(
								g,
								clouds[i],
								Utils.toInteger(cloudsDrawOffsetXFP[i]),
								cloudsDrawOffsetY[i],
								96,
								cloudsDrawScale[i]);
			}
		}
	}

	// ################# OPERATIONS PERFORMED IN UPDATE() #################
	public synchronized void update(int timeDelta) {
		// Input is processed first, so a move started this frame is already part of the
		// MSG_UPDATE. Positions, priorities and the sort come afterwards and reflect the state
		// after the update.
		processInput();
		processMessage(MSG_UPDATE, timeDelta);

		// This pass also compacts visible objects to the front of the array, so sorting must
		// follow it on every frame.
		checkGameObjectsVisibility();
		if (needToComputeDrawPriority) {
			computeObjectsDrawPriority();
			needToComputeDrawPriority = false;
		}

		sortVisibleGameObjects();
	}

	private void updateClouds(int timeDelta) {
		// Converts the frame time to seconds before scaling the cloud speed; a 16 ms frame moves a
		// cloud by 0.016 of its per-second step.
		int timeDeltaInSecondsFP = (int) Utils.div(
				Utils.toFixedPoint(timeDelta), Utils.toFixedPoint(1000));

		for (int i = 0; i < clouds.length; i++) {
			cloudsDrawOffsetXFP[i] += Utils.mul(cloudsSpeedStepFP[i],
					timeDeltaInSecondsFP);

			// check if image is off screen
			if (cloudsDrawOffsetXFP[i] > Utils.toFixedPoint(GameCanvas
					.getInstance().getWidth())) {
				int cloudWidth = GameCanvas.getInstance().getImageWidth(
						clouds[i]);
				// set to minus imageWidth, so that full image will not be
				// visible yet, but will be almost ready to just enter screen
				cloudsDrawOffsetXFP[i] = -Utils.toFixedPoint(cloudWidth);
			}
		}
	}

	private void updateGameObjects(int timeDelta) {
		boolean canUpdateArrow = false;
		// With 16 ms frames, the timer goes 50 → 34 → 18 → 2 → -14, so the arrow updates every
		// fourth frame. The arrow receives only that frame's delta, not the time that has built
		// up.
		slowDownTimer -= timeDelta;

		if (slowDownTimer < 0) {
			slowDownTimer = 50;
			canUpdateArrow = true;
		}

		// Every filled slot is updated, not only visible ones, so off-screen objects keep
		// animating.
		for (int i = 0; i < numGameObjects; i++) {
			if (gameObjects[i] != null) {
				gameObjects[i].update(timeDelta);
			}
		}
		
		if (canUpdateArrow) {
			arrowPointingBlock.update(timeDelta);
		}

		// Support checks run before the tile notifications, so tiles see the blocks after any fall
		// has started.
		if (needToCheckIfBlocksStandOrFall) {
			checkBlockStandOrFall();
			needToCheckIfBlocksStandOrFall = false;
		}

		if (needToGatherNotificationsFromTiles) {
			gatherNotificationsFromTiles();
			needToGatherNotificationsFromTiles = false;
		}

	}
	
	/**
	 * Award animation: one more award starts showing every 500 ms until all three do. The state
	 * then idles until a move threshold requests a removal.
	 */
	private static final int BLOCK_SHOW_TIMER = 500;
	private int blockState;
	/**
	 * Awards with index below currentBlockShown are updated each frame; it counts from 0 to
	 * BLOCKS_NO.
	 */
	private int currentBlockShown;
	private static final int STATE_BLOCK_SHOW = 0;
	private static final int STATE_BLOCK_IDLE = 1;
	private static final int STATE_BLOCK_REMOVE = 2;
	/**
	 * BLOCKS_NO means nothing has been removed, and 2 or 1 name the last award hidden. getBlocks
	 * exposes this value.
	 */
	private int blockToRemove;
	private int blockTimer;
	private static final int BLOCKS_ANIM_ID_SHOW_GOLD = 0;
	private static final int BLOCKS_ANIM_ID_HIDE_GOLD = 1;
	private static final int BLOCKS_ANIM_ID_SHOW_SILVER = 2;
	private static final int BLOCKS_ANIM_ID_HIDE_SILVER = 3;
	private static final int BLOCKS_ANIM_ID_SHOW_BRONZE = 4;
	private static final int BLOCKS_ANIM_ID_HIDE_BRONZE = 5;
	private static final int BLOCKS_ANIM_ID_SHOW_FX = 6;
	private static final int BLOCKS_ANIM_ID_HIDE_FX = 7;
	/**
	 * Each award has a show and a hide animation, in that order. Index i uses show id
	 * (BLOCKS_NO-(i+1))*2, so indices 0, 1 and 2 get 4, 2 and 0.
	 */
	private static final int BLOCKS_ANIM_NO = 2;
	private static final int BLOCKS_NO = 3;
	
	private ScreenElement[] blocksAward = new ScreenElement[BLOCKS_NO];
	private ScreenElement[] blocksFX = new ScreenElement[BLOCKS_NO];

	private void updateHUD(int timeDeltaMS) {
		hudMoveEffect.update(timeDeltaMS);
		
		switch(blockState)
		{
		case STATE_BLOCK_SHOW:
			// After the first timeout currentBlockShown is 1 and bronze begins to animate; after
			// the third it reaches 3 and the state goes idle.
			blockTimer -= timeDeltaMS;
			if(blockTimer < 0)
			{
				currentBlockShown++;
					
				if(currentBlockShown>= BLOCKS_NO)
				{
					blockState = STATE_BLOCK_IDLE;
				}
				
				blockTimer = BLOCK_SHOW_TIMER;
			}
			break;
			
		case STATE_BLOCK_IDLE:
			
			break;
			
		case STATE_BLOCK_REMOVE:
			// Index 0 is bronze, 1 silver and 2 gold (as the awards are shown), so the hide
			// animation id is (BLOCKS_NO - (index + 1)) * 2 + 1: index 1 uses 3 and index 2 uses 1.
			blocksAward[blockToRemove].getPlayer().setAnimation((BLOCKS_NO - (blockToRemove + 1)) * BLOCKS_ANIM_NO + 1);
			// The loop offset is set to the last frame index, the same way every award animation
			// in this class is configured.
			blocksAward[blockToRemove].getPlayer().setLoopOffset(blocksAward[blockToRemove].getPlayer().getFrameCount() - 1);
			blocksAward[blockToRemove].getPlayer().setFrame(0);
			blocksFX[blockToRemove].getPlayer().setAnimation(BLOCKS_ANIM_ID_HIDE_FX);
			blocksFX[blockToRemove].getPlayer().setLoopOffset(blocksFX[blockToRemove].getPlayer().getFrameCount() - 1);
			blocksFX[blockToRemove].getPlayer().setFrame(0);
			
			
			// The hide runs once and the state then idles, so each removal request plays its
			// animation a single time.
			blockState = STATE_BLOCK_IDLE;
			break;
		}
		
		
		// LEVEL_MOVES is indexed by level number minus 1, so level numbers start at 1. Column 0 is
		// the move threshold for removing index 2, and column 1 the threshold for index 1.
		// blockToRemove = BLOCKS_NO means nothing has been removed yet.
		if(movesOnCurrLevel >= Config.LEVEL_MOVES[GameCanvas.getInstance().getCurrentLevelNumber() - 1][0] && blockToRemove >= BLOCKS_NO)
		{
			blockState = STATE_BLOCK_REMOVE;
			blockToRemove = 2;
		}
		
		// Once blockToRemove is 1, neither condition can hold again, so each threshold fires at
		// most once per attempt. resetBlockAwards restores BLOCKS_NO.
		if(movesOnCurrLevel >= Config.LEVEL_MOVES[GameCanvas.getInstance().getCurrentLevelNumber() - 1][1] && blockToRemove >= 2)
		{
			blockState = STATE_BLOCK_REMOVE;
			blockToRemove = 1;
		}
		
		// Only awards already reached by the show timer are advanced.
		for(int i=0; i<currentBlockShown; i++)
		{
			blocksAward[i].update(timeDeltaMS);
			blocksFX[i].update(timeDeltaMS);
		}
	}

	private void processInput() {
		GameCanvas gameCanvas = GameCanvas.getInstance();

		// The triangle key restarts the level only during normal play; while it is held, up and
		// down input is not read.
		if (gameCanvas.isKeyDown(GameCanvas.KEY_PSP_TRIANGLE)) {
			if (currentState == STATE_GAME) {
				notifyRestartLevel();
			}
		} else if (gameCanvas.isKeyDown(264)
				|| gameCanvas.isAccelerometerState(GameCanvas.ACCELEROMETER_PITCH_UP)) {
			processMessage(MSG_ACTION_MOVE_UP, PARAM_NONE);
		} else if (gameCanvas.isKeyDown(16400)
				|| gameCanvas.isAccelerometerState(GameCanvas.ACCELEROMETER_PITCH_DOWN)) {
			processMessage(MSG_ACTION_MOVE_DOWN, PARAM_NONE);
		}
		if (gameCanvas.isKeyDown(1056)
				|| gameCanvas.isAccelerometerState(GameCanvas.ACCELEROMETER_ROLL_LEFT)) {
			processMessage(MSG_ACTION_MOVE_LEFT, PARAM_NONE);
		} else if (gameCanvas.isKeyDown(4160)
				|| gameCanvas.isAccelerometerState(GameCanvas.ACCELEROMETER_ROLL_RIGHT)) {
			processMessage(MSG_ACTION_MOVE_RIGHT, PARAM_NONE);
		}
		if (gameCanvas.isKeyDown(GameCanvas.KEY_SOFTKEY_LEFT)) {
			processMessage(MSG_ACTION_ACCEPT, PARAM_NONE);
		} else if (gameCanvas.isKeyDown(GameCanvas.KEY_SOFTKEY_RIGHT)
				|| gameCanvas.isKeyDown(GameCanvas.KEY_MENU)) {
			processMessage(MSG_ACTION_CANCEL, PARAM_NONE);
		}

		// This key sends MSG_ACTION_ACCEPT as well, so it is a second way to switch blocks.
		if (gameCanvas.isKeyDown(2052)) {
			processMessage(MSG_ACTION_ACCEPT, PARAM_NONE);
		}

		processTouchInput();
	}

	private void processTouchInput() {

		// A drag has priority over taps; a tap is examined only in frames without a drag.
		if (GameCanvas.getInstance().gestureDragOccured()) {
			switch (GameCanvas.getInstance().getGestureDragDirection()) {
			case GameCanvas.GESTURE_DRAG_DIR_UP:
				processMessage(MSG_ACTION_MOVE_UP, PARAM_NONE);
				break;
			case GameCanvas.GESTURE_DRAG_DIR_DOWN:
				processMessage(MSG_ACTION_MOVE_DOWN, PARAM_NONE);
				break;
			case GameCanvas.GESTURE_DRAG_DIR_LEFT:
				processMessage(MSG_ACTION_MOVE_LEFT, PARAM_NONE);
				break;
			case GameCanvas.GESTURE_DRAG_DIR_RIGHT:
				processMessage(MSG_ACTION_MOVE_RIGHT, PARAM_NONE);
				break;
			}
		} else if (GameCanvas.getInstance().isPointerDown()) {
			// The region ids match those registered in updateTouchRegions: 10 is the menu button
			// (pause), 9 the switch button, 68 the restart button (only during play) and 69 the
			// zoom-in element (rescale).
			if (GameCanvas.getInstance().isPointerInRegion(10)) {
				processMessage(MSG_ACTION_CANCEL, PARAM_NONE);
			} else if (GameCanvas.getInstance().isPointerInRegion(9)) {
				processMessage(MSG_ACTION_ACCEPT, PARAM_NONE);
			} else if (GameCanvas.getInstance().isPointerInRegion(29)) {
				// touches in region 29 are ignored
			} else if (GameCanvas.getInstance().isPointerInRegion(68)) {
				if (currentState == STATE_GAME) {
					notifyRestartLevel();
				}
			} else if (GameCanvas.getInstance().isPointerInRegion(69)) {
				GameCanvas.getInstance().rescale();
			}
		}
	}

	/**
	 * Recomputes every filled slot, not only visible ones, so objects entering view already have
	 * correct priorities.
	 */
	private void computeObjectsDrawPriority() {
		for (int i = 0; i < numGameObjects; i++) {
			gameObjects[i].setDrawPriority(computeDrawPriority(gameObjects[i]));
		}
	}

	private void computeVisibleObjectsDrawPriority() {
		for (int i = 0; i < numVisibleGameObjects; i++) {
			gameObjects[i].setDrawPriority(computeDrawPriority(gameObjects[i]));
		}
	}

	/**
	 * Screen coordinates are the absolute projected position minus the viewport origin.
	 */
	private int computeDrawX(GameObject gameObject) {
		int absoluteDrawOffsetX = getAbsoluteDrawOffsetX(
				gameObject.getPositionX(), gameObject.getPositionY(),
				gameObject.getLayer());
		return absoluteDrawOffsetX - Viewport.getInstance().getX();
	}

	private int computeDrawY(GameObject gameObject) {
		int absoluteDrawOffsetY = getAbsoluteDrawOffsetY(
				gameObject.getPositionX(), gameObject.getPositionY(),
				gameObject.getLayer());
		return absoluteDrawOffsetY - Viewport.getInstance().getY();
	}

	private void computeAndSetDrawX(GameObject go) {
		 int absoluteDrawOffsetX = canvasWidth
					/ 2
					- (levelLayersDataTab[go.getLayer()][0] - go
							.getPositionX())
					* Parameters.SETTINGS_TILE_LEFT_RIGHT_HORIZONTAL_OFFSET[ResourceManager.currentRersolution]
					+ go.getPositionY()
					* Parameters.SETTINGS_TILE_UP_DOWN_HORIZONTAL_OFFSET[ResourceManager.currentRersolution];

		int drawX = absoluteDrawOffsetX - Viewport.getInstance().getX();
		go.setSpriteDrawX(drawX);
	}

	private void computeAndSetDrawY(GameObject go) {
		 int absoluteDrawOffsetY = (levelLayersDataTab[go
					.getLayer()][0] - go.getPositionX())
					* Parameters.SETTINGS_TILE_LEFT_RIGHT_VERTICAL_OFFSET[ResourceManager.currentRersolution]
					+ go.getPositionY()
					* Parameters.SETTINGS_TILE_UP_DOWN_VERTICAL_OFFSET[ResourceManager.currentRersolution]
					+ go.getLayer() * Parameters.SETTINGS_DRAW_OFFSET_Y_LAYERS;
	
		int drawY = absoluteDrawOffsetY - Viewport.getInstance().getY();
		go.setSpriteDrawY(drawY);
	}

	/**
	 * For layer 0, the in-layer term is y*width + (width - x) - 1. A tile with width 8 at x 2, y 3
	 * gets 24 + 6 - 1 = 29, so priority rises with y and falls with x. The term spans 0 to
	 * width*height-1, so it stays inside the 300-wide band only while a layer-0 grid has at most
	 * 300 tiles.
	 */
	private int computeDrawPriority(GameObject object) {
		int drawPriorityBase = object.getLayer()
				* DRAW_PRIORITY_MODIFIER_LAYER
				+ object.getDrawLayer() * DRAW_PRIORITY_MODIFIER_DRAW_LAYER;
		int drawPriority = drawPriorityBase;
		switch (object.getLayer()) {
		case 0:
			int drawPriorityOnDrawLayer = object.getPositionY()
					* levelLayersDataTab[object.getLayer()][0]
					+ (levelLayersDataTab[object.getLayer()][0] - object
							.getPositionX()) - 1;
			drawPriority += drawPriorityOnDrawLayer;
			break;
		// Layers 1 and 2 add no in-layer term. Their objects share the base priority, and ordering
		// among them is left to the modifier tie-break and the overlap pass.
		case 1:

			break;
		case 2:

			break;
		}

		return drawPriority;
	}

	/**
	 * Projects every object to screen space and stores the result in its sprite draw position; in
	 * this same pass it moves visible objects to the front of gameObjects.
	 */
	private void checkGameObjectsVisibility() {
		numVisibleGameObjects = 0;

		final Viewport viewport = Viewport.getInstance();
		final int viewportX = viewport.getX();
		final int viewportY = viewport.getY();
		final int viewportWidth = viewport.getWidth();
		final int viewportHeight = viewport.getHeight();

		final int canvasHalfWidth = canvasWidth / 2;

		for (int i = 0; i < numGameObjects; i++) {
			if (gameObjects[i] != null) {
				GameObject gameObject = gameObjects[i];

				final int x = gameObject.getPositionX();
				final int y = gameObject.getPositionY();
				final int layer = gameObject.getLayer();
				final int layerWidthInTiles = levelLayersDataTab[layer][0];

				// Each step of +1 in x moves right by the left/right horizontal offset, because
				// (width - x) shrinks. Each step of +1 in y moves by the up/down horizontal
				// offset. The y formula mirrors this and adds a fixed offset per layer.
				int absoluteDrawOffsetX = canvasHalfWidth
						- (layerWidthInTiles - x)
						* Parameters.SETTINGS_TILE_LEFT_RIGHT_HORIZONTAL_OFFSET[ResourceManager.currentRersolution]
						+ Parameters.SETTINGS_TILE_UP_DOWN_HORIZONTAL_OFFSET[ResourceManager.currentRersolution]
						* y;

				int drawX = absoluteDrawOffsetX - viewportX;
				gameObject.setSpriteDrawX(drawX);

				int absoluteDrawOffsetY = (layerWidthInTiles - x)
						* Parameters.SETTINGS_TILE_LEFT_RIGHT_VERTICAL_OFFSET[ResourceManager.currentRersolution]
						+ Parameters.SETTINGS_TILE_UP_DOWN_VERTICAL_OFFSET[ResourceManager.currentRersolution]
						* y + layer * Parameters.SETTINGS_DRAW_OFFSET_Y_LAYERS;

				int drawY = absoluteDrawOffsetY - viewportY;
				gameObject.setSpriteDrawY(drawY);

				boolean objectIsVisible = false;
				if (gameObject.isBlock() && gameObject.isEnabled()) {
					objectIsVisible = true;
				} else {
					drawX = gameObject.getSpriteDrawX();
					drawY = gameObject.getSpriteDrawY();
					int drawWidth = Parameters.SETTINGS_TILE_WIDTH[ResourceManager.currentRersolution];
					int drawHeight = Parameters.SETTINGS_TILE_HEIGHT[ResourceManager.currentRersolution];

					// culling is disabled: every object is treated as visible
					objectIsVisible = true;
				}

				// Swapping each visible object into slot numVisibleGameObjects keeps visible
				// objects in their relative order. When all of them are visible, each swap is with
				// the object itself.
				if (objectIsVisible) {
					GameObject temp = gameObjects[i];
					gameObjects[i] = gameObjects[numVisibleGameObjects];
					gameObjects[numVisibleGameObjects] = temp;

					numVisibleGameObjects++;

				}
			}
		}
	}

	private boolean isGameObjectVisible(GameObject object) {
		boolean result = false;
		if (object.isBlock() && object.isEnabled()) {
			result = true;
		} else {
			int viewportWidth = Viewport.getInstance().getWidth();
			int viewportHeight = Viewport.getInstance().getHeight();

			result = Utils.rectsCollide(object.getSpriteDrawX(),
					object.getSpriteDrawY(),
					Parameters.SETTINGS_TILE_WIDTH[ResourceManager.currentRersolution],
					Parameters.SETTINGS_TILE_HEIGHT[ResourceManager.currentRersolution], 0, 0, viewportWidth,
					viewportHeight);
		}
		return result;
	}

	// ################# INIT METHODS #################

	private int movesOnCurrLevel = 0;

	/**
	 * Slots are filled by createBlocks in the ID_BLOCK_* order, and the same objects are also
	 * stored in gameObjects.
	 */
	private Block[] blocks = new Block[NUM_BLOCKS];
	private short currentBlock;

	/**
	 * Runs once, on MSG_START_LEVEL. The level tiles must already be in gameObjects, because laser
	 * rays and the start position are derived from them.
	 */
	private void initialize() {
		hudFont = ResourceManager.getInstance().getFont(Parameters.RES_ID_FONT_HUD);

		createHUD();
		createBlocks();
		createClouds();

		// Rays must exist before processLaserRays enables or cuts them according to what stands on
		// each tile.
		createLaserRays();
		processLaserRays();

		initializeScreenElements();

		currentBlock = ID_BLOCK_MASTER;
		// The master block starts on the start tile and the camera snaps there at once; the intro
		// pan to the end tile then begins from that point.
		getMasterBlock().init(getPositionStartX(), getPositionStartY(),
				getStartPositionLayer());
		Viewport.getInstance().setTargetImmediate(getActivePlayer());
		needToComputeDrawPriority = true;

		// The mirror and ghost blocks stay disabled until a level object calls
		// notifySpawnMirrorBlock or notifySpawnGhostBlock.
		getMirrorBlock().setEnabled(false);
		getGhostBlock().setEnabled(false);

		getMasterBlock().spawn();
		
		updateTouchRegions();
		
		// Gameplay music is picked at random from the configured list on every level start.
		int currentGameplayMusicId = Utils.randomization(Config.gameplayMusicCfg); 
		
		GameCanvas.getInstance().setupBackgroundMusic(currentGameplayMusicId);
		GameCanvas.getInstance().notifyPlaySfx(Parameters.RES_ID_AUDIO_SFX_START_LEVEL);
	}

	private void createLaserRays() {
		// numGameObjects is re-read on each pass, so the rays added inside the loop are visited
		// too. They are not lasers, so they are skipped.
		for (int i = 0; i < numGameObjects; i++) {
			if (gameObjects[i] != null) {
				if (gameObjects[i].isLaser()) {
					Laser laser = (Laser) gameObjects[i];
					if (laser.getLaserDirection() != Config.ID_LASER_DIR_NONE) {
						createLaserRay(laser);
					}
				}
			}
		}
	}

	/**
	 * Walks from the tile next to the laser outward until addLaserRay refuses a tile or the grid
	 * edge is reached. Left and up stop at index 0, right stops at width-1 and down at height-1.
	 * Any direction other than left, right or up is treated as down.
	 */
	private void createLaserRay(Laser laser) {
		int laserRayType = Config.ID_LASER_RAY_VERTICAL;
		int laserDirection = laser.getLaserDirection();

		int laserPositionX = laser.getPositionX();
		int laserPositionY = laser.getPositionY();
		int laserLayer = laser.getLayer();

		if (laserDirection == Config.ID_LASER_DIR_LEFT || laserDirection == Config.ID_LASER_DIR_RIGHT) {
			laserRayType = Config.ID_LASER_RAY_HORIZONTAL;
		} else {
			laserRayType = Config.ID_LASER_RAY_VERTICAL;
		}

		if (laserDirection == Config.ID_LASER_DIR_LEFT) {
			for (int x = laserPositionX - 1; x >= 0; x--) {
				if (!addLaserRay(x, laserPositionY, laserRayType, laser)) {
					break;
				}
			}
		} else if (laserDirection == Config.ID_LASER_DIR_RIGHT) {
			for (int x = laserPositionX + 1; x < levelLayersDataTab[laserLayer][0]; x++) {
				if (!addLaserRay(x, laserPositionY, laserRayType, laser)) {
					break;
				}
			}
		} else if (laserDirection == Config.ID_LASER_DIR_UP) {
			for (int y = laserPositionY - 1; y >= 0; y--) {
				if (!addLaserRay(laserPositionX, y, laserRayType, laser)) {
					break;
				}
			}
		} else {
			for (int y = laserPositionY + 1; y < levelLayersDataTab[laserLayer][1]; y++) {
				if (!addLaserRay(laserPositionX, y, laserRayType, laser)) {
					break;
				}
			}
		}
	}

	/**
	 * A ray is placed when the tile is missing or empty, so beams cross gaps in the floor. An
	 * occupied tile ends the beam and makes this method return false. Each ray starts with its
	 * laser's enabled state.
	 */
	private boolean addLaserRay(int positionX, int positionY, int laserRayType,
			Laser laser) {
		Tile tile = getTile(positionX, positionY, laser.getLayer());
		boolean result = true;
		if (tile == null || tile.getObjectOnTile() == null) {

			MSpriteData spriteData = ResourceManager.getInstance().getSprite(Parameters.RES_ID_SPRITE_DECORATIONS);
			LaserRay laserRay = new LaserRay(spriteData, laser.getLayer(),
					laserRayType, laser.isEnabled());
			laserRay.setPosition(positionX, positionY);

			laser.addLaserRay(laserRay);
			addGameObject(laserRay);
			if (tile != null) {
				tile.setObjectOnTile(laserRay);
			}
		} else {
			result = false;
		}
		return result;
	}

	private BitmapFont hudFont;

	private ScreenElement hudMoveEffect;
	private ScreenElement hudNumberOfMoves;
	private ScreenElement hudLevelNumber;
	private Image background;

	private ScreenElement switchToMasterBlockButton;
	private ScreenElement switchToGhostBlockButton;
	private ScreenElement enterMenuButton;
	private ScreenElement arrowPointingBlock;

	private ScreenElement zoomIn;
	private ScreenElement zoomOut;
	private ScreenElement hudRestartButton;

	private void initializeScreenElements() {

		// The level pack's background image is reloaded here; a failed load is only logged, and
		// background then stays null.
		try {
			background = null;
			System.gc();
			background = ResourceManager.getInstance().loadImage(
					BACKGROUND_IDS[GameMenu.currentLevelPack]);
		} catch (Exception e) {
			Log.v("", "blee: " + e.toString());
		}

		// Both switch buttons get identical position and scale, so the single touch region 9
		// registered for the master button also covers the ghost button whenever that one is
		// shown.
		switchToMasterBlockButton = ScreenElement
				.createImageScreenElement(Parameters.RES_ID_IMAGE_SWITCH_TO_MASTER_BLOCK_BUTTON, canvasWidth * 8 / 10,
						canvasHeight - 5, 72);
		switchToMasterBlockButton.setScale(1.65f);
		switchToMasterBlockButton.setVisible(false);
		switchToMasterBlockButton.setPositionX(switchToMasterBlockButton
				.getPositionX() * 2);

		switchToGhostBlockButton = ScreenElement
				.createImageScreenElement(Parameters.RES_ID_IMAGE_SWITCH_TO_GHOST_BLOCK_BUTTON, canvasWidth * 8 / 10,
						canvasHeight - 5, 72);
		switchToGhostBlockButton.setScale(1.65f);
		switchToGhostBlockButton.setVisible(false);
		switchToGhostBlockButton.setPositionX(switchToGhostBlockButton
				.getPositionX() * 2);

		enterMenuButton = ScreenElement.createImageScreenElement(Parameters.RES_ID_IMAGE_MENU_BUTTON,
				canvasWidth - 5, canvasHeight - 5, 10);
		enterMenuButton.setPositionX(enterMenuButton.getPositionX() * 2);

		MSpriteData spriteData = ResourceManager.getInstance().getSprite(Parameters.RES_ID_SPRITE_ARROW_POINTING_BLOCK);
		arrowPointingBlock = ScreenElement.createSpriteScreenElement(
				spriteData, 0, 0, 0);
		arrowPointingBlock.setVisible(false);

		zoomIn = ScreenElement.createImageScreenElement(Parameters.RES_ID_IMAGE_ZOOM_IN, canvasWidth - 5,
				canvasHeight / 2, 18);
		zoomOut = ScreenElement.createImageScreenElement(Parameters.RES_ID_IMAGE_ZOOM_OUT, canvasWidth - 5,
				canvasHeight / 2, 18);

		zoomIn.setVisible(false);
		zoomOut.setVisible(false);
	}

	public void deinit() {
		// Every buffer is released and the camera target dropped. Any method that reads these
		// arrays afterwards, including update and paint, cannot run.
		Utils.clearArray(gameObjects);
		Utils.clearArray(auxGameObjects);
		Utils.clearArray(blocks);
		Utils.clearArray(viewPortTeleportTilesTab);
		Utils.clearArray(viewPortTeleportBlocksTab);
		Utils.clearArray(switchLinkedUidsBuffer);
		Utils.clearArray(levelLayersDataTab);

		Viewport.getInstance().setTarget(null);

		gameObjects = null;
		auxGameObjects = null;
		blocks = null;
		viewPortTeleportBlocksTab = null;
		viewPortTeleportTilesTab = null;
		switchLinkedUidsBuffer = null;
		levelLayersDataTab = null;

		cloudsDrawOffsetY = null;
		cloudsDrawOffsetXFP = null;
		cloudsSpeedStepFP = null;

		clouds = null;
	}

	/**
	 * Indexed by ResourceManager.currentRersolution, so it needs one entry per resolution;
	 * BLOCKS_OFFSET_X, BLOCKS_OFFSET_Y and BLOCKS_MARGIN follow the same rule.
	 */
	private static final int HUD_RESTART_OFFSET_Y[] = {
		0,
		0,
		0,
		5
	};
	
	/**
	 * Indexed by GameMenu.currentLevelPack, one image per level pack.
	 */
	private static final int BACKGROUND_IDS[] = { Parameters.RES_ID_IMAGE_BACKGROUND_GAMEPLAY,
			Parameters.RES_ID_IMAGE_BACKGROUND_GAMEPLAY_1, Parameters.RES_ID_IMAGE_BACKGROUND_GAMEPLAY_2,
			Parameters.RES_ID_IMAGE_BACKGROUND_GAMEPLAY_3, Parameters.RES_ID_IMAGE_BACKGROUND_GAMEPLAY_4 };

	/**
	 * hudFont must already be loaded, because the layout uses its size. The move effect goes top
	 * left, the move counter to its right and the level label at the right edge. createBlockAwards
	 * runs last because it positions hudRestartButton.
	 */
	private void createHUD() {
		MSpriteData moveEffectSpriteData = ResourceManager.getInstance()
				.getSprite(Parameters.RES_ID_SPRITE_MOVE_EFFECT);
		hudMoveEffect = ScreenElement.createSpriteScreenElement(
				moveEffectSpriteData, -1, 0, 0);
		hudMoveEffect.setScale(Parameters.SETTINGS_SCALE_HUD);
		hudMoveEffect
				.setPosition(
						(int) (Parameters.SETTINGS_SCALE_HUD * 5 + hudMoveEffect
								.getWidth() / 2),
						(int) (Parameters.SETTINGS_SCALE_HUD * 5 + hudFont
								.getFontSize() / 2));
		hudMoveEffect.getPlayer().setLoopOffset(-1);

		hudNumberOfMoves = ScreenElement
				.createTextLabelScreenElement("0", hudFont,
						(int) (hudMoveEffect.getRight() + Parameters.SETTINGS_SCALE_HUD * 5),
						(int) (Parameters.SETTINGS_SCALE_HUD * 5),
						96, ScreenElement.TEXT_LABEL_SUBTYPE_NONE);
		hudNumberOfMoves.setScale(Parameters.SETTINGS_SCALE_HUD);

		hudLevelNumber = ScreenElement.createTextLabelScreenElement("L"
				+ GameCanvas.getInstance().getCurrentLevelNumber(), hudFont,
				(int) (canvasWidth - Parameters.SETTINGS_SCALE_HUD * 5),
				(int) (Parameters.SETTINGS_SCALE_HUD * 5), 34, ScreenElement.TEXT_LABEL_SUBTYPE_NONE);
		hudLevelNumber.setScale(Parameters.SETTINGS_SCALE_HUD);

		MSpriteData restartIconData = ResourceManager.getInstance().getSprite(Parameters.RES_ID_SPRITE_ICONS_MENU);
		hudRestartButton = ScreenElement.createSpriteScreenElement(
				restartIconData, 4,
				hudMoveEffect.getWidth() / 2 + 5, hudFont.getFontSize() * 2 + 5);
		hudRestartButton.setScale(Parameters.SETTINGS_SCALE_HUD);
		hudRestartButton.setVisible(false);
		
		createBlockAwards();
	}

	/**
	 * Blocks are created and appended to gameObjects in ID_BLOCK_* order, so the first three draws
	 * start in that order.
	 */
	private void createBlocks() {
		MSpriteData masterBlockSpriteData = ResourceManager.getInstance()
				.getSprite(Parameters.RES_ID_SPRITE_MASTER_BLOCK);
		MSpriteData mirrorBlockSpriteData = ResourceManager.getInstance()
				.getSprite(Parameters.RES_ID_SPRITE_MIRROR_BLOCK);
		MSpriteData ghostBlockSpriteData = ResourceManager.getInstance()
				.getSprite(Parameters.RES_ID_SPRITE_GHOST_BLOCK);
		MSpriteData glowSpriteData = ResourceManager.getInstance().getSprite(Parameters.RES_ID_SPRITE_GHOST_BLOCK_GLOW);

		blocks[ID_BLOCK_MASTER] = new Block(Config.ID_TYPE_MASTER_BLOCK, 0, masterBlockSpriteData, null);
		blocks[ID_BLOCK_MIRROR] = new Block(Config.ID_TYPE_MIRROR_BLOCK, 0, mirrorBlockSpriteData, null);
		blocks[ID_BLOCK_GHOST] = new Block(Config.ID_TYPE_GHOST_BLOCK, 0, ghostBlockSpriteData,
				glowSpriteData);

		addGameObject(blocks[ID_BLOCK_MASTER]);
		addGameObject(blocks[ID_BLOCK_MIRROR]);
		addGameObject(blocks[ID_BLOCK_GHOST]);
	}
	
	/**
	 * Restarts the award sequence from zero after a restart or a fall, setting every award back to
	 * its show animation.
	 */
	private void resetBlockAwards()
	{
		blockTimer = BLOCK_SHOW_TIMER;
		blockState = STATE_BLOCK_SHOW;
		currentBlockShown = 0;
		blockToRemove = BLOCKS_NO;
		
		for(int i=0; i<blocksAward.length; i++)
		{
			blocksAward[i].getPlayer().setAnimation((BLOCKS_NO - (i + 1)) * BLOCKS_ANIM_NO);
			blocksAward[i].getPlayer().setLoopOffset(blocksAward[i].getPlayer().getFrameCount() - 1);
			
			blocksFX[i].getPlayer().setAnimation(BLOCKS_ANIM_ID_SHOW_FX);
			blocksFX[i].getPlayer().setLoopOffset(blocksFX[i].getPlayer().getFrameCount() - 1);
		}
	}
	
	private static final int BLOCKS_OFFSET_X[] = {
		70,
		120,
		120,
		70
	};
	
	private static final int BLOCKS_OFFSET_Y[] = {
		5,
		6,
		6,
		5
	};
	
	private static final int BLOCKS_MARGIN[] = {
		2,
		4,
		4,
		2
	};
	
	/**
	 * The three awards sit side by side, with x advancing by margin plus award width. With an
	 * offset of 70, a width of 20 and a margin of 2, they sit at 70, 92 and 114, and the restart
	 * button at 114 + 2*22 = 158.
	 */
	private void createBlockAwards() {
		MSpriteData blocksSpriteData = ResourceManager.getInstance().getSprite(Parameters.RES_ID_SPRITE_BLOCKS);
		
		blockTimer = BLOCK_SHOW_TIMER;
		blockState = STATE_BLOCK_SHOW;
		currentBlockShown = 0;
		blockToRemove = BLOCKS_NO;
		
		int offsetX = (int) (BLOCKS_OFFSET_X[ResourceManager.currentRersolution] * Parameters.SETTINGS_SCALE_HUD);
		int offsetY = (int) (BLOCKS_OFFSET_Y[ResourceManager.currentRersolution] * Parameters.SETTINGS_SCALE_HUD);
		
		
		blocksAward[0] = ScreenElement.createSpriteScreenElement(blocksSpriteData, BLOCKS_ANIM_ID_SHOW_BRONZE, offsetX, offsetY);
		blocksAward[0].getPlayer().setLoopOffset(blocksAward[0].getPlayer().getFrameCount() - 1);
		blocksAward[0].setScale(Parameters.SETTINGS_SCALE_HUD);
		
		blocksFX[0] = ScreenElement.createSpriteScreenElement(blocksSpriteData, BLOCKS_ANIM_ID_SHOW_FX, offsetX, offsetY);
		blocksFX[0].getPlayer().setLoopOffset(blocksFX[0].getPlayer().getFrameCount() - 1);
		blocksFX[0].setScale(Parameters.SETTINGS_SCALE_HUD);
		
		int blobkWidth = blocksAward[0].getWidth();
		
		offsetX += BLOCKS_MARGIN[ResourceManager.currentRersolution] + blobkWidth;
		
		blocksAward[1] = ScreenElement.createSpriteScreenElement(blocksSpriteData, BLOCKS_ANIM_ID_SHOW_SILVER, offsetX, offsetY);
		blocksAward[1].getPlayer().setLoopOffset(blocksAward[1].getPlayer().getFrameCount() - 1);
		blocksAward[1].setScale(Parameters.SETTINGS_SCALE_HUD);
		
		blocksFX[1] = ScreenElement.createSpriteScreenElement(blocksSpriteData, BLOCKS_ANIM_ID_SHOW_FX, offsetX, offsetY);
		blocksFX[1].getPlayer().setLoopOffset(blocksFX[1].getPlayer().getFrameCount() - 1);
		blocksFX[1].setScale(Parameters.SETTINGS_SCALE_HUD);
		
		offsetX += BLOCKS_MARGIN[ResourceManager.currentRersolution] + blobkWidth;
		blocksAward[2] = ScreenElement.createSpriteScreenElement(blocksSpriteData, BLOCKS_ANIM_ID_SHOW_GOLD, offsetX, offsetY);
		blocksAward[2].getPlayer().setLoopOffset(blocksAward[2].getPlayer().getFrameCount() - 1);
		blocksAward[2].setScale(Parameters.SETTINGS_SCALE_HUD);
		
		blocksFX[2] = ScreenElement.createSpriteScreenElement(blocksSpriteData, BLOCKS_ANIM_ID_SHOW_FX, offsetX, offsetY);
		blocksFX[2].getPlayer().setLoopOffset(blocksFX[2].getPlayer().getFrameCount() - 1);
		blocksFX[2].setScale(Parameters.SETTINGS_SCALE_HUD);
		
		offsetX += (BLOCKS_MARGIN[ResourceManager.currentRersolution] + blobkWidth) * 2;
		
		hudRestartButton.setPosition(offsetX, HUD_RESTART_OFFSET_Y[ResourceManager.currentRersolution]);
	}

	/**
	 * Each slot holds a cloud image id drawn at random from the current level pack's list.
	 */
	private static final int NUM_CLOUDS = 12;
	private int[] clouds = new int[NUM_CLOUDS];

	private int[] cloudsSpeedStepFP = new int[NUM_CLOUDS];
	private float[] cloudsDrawScale = new float[NUM_CLOUDS];
	private int[] cloudsDrawOffsetXFP = new int[NUM_CLOUDS];
	private int[] cloudsDrawOffsetY = new int[NUM_CLOUDS];

	/**
	 * Static, so the size is shared by all instances; setNewDimenssion changes it for every one of
	 * them.
	 */
	private static int canvasWidth;
	private static int canvasHeight;

	private void createClouds() {
		// The seed is the current time, so cloud layout differs on every level start. Speeds range
		// from 10 to 49 per second, and start positions anywhere on the canvas.
		Random rand = new Random(System.currentTimeMillis());

		for (int i = 0; i < clouds.length; i++) {
			clouds[i] = GameMenu.CLOUDS_IDS[GameMenu.currentLevelPack][rand.nextInt(
					GameMenu.CLOUDS_IDS[GameMenu.currentLevelPack].length)];

			cloudsSpeedStepFP[i] = Utils.toFixedPoint(rand.nextInt(40) + 10);
			cloudsDrawOffsetY[i] = rand.nextInt(canvasHeight);
			cloudsDrawOffsetXFP[i] = Utils.toFixedPoint(rand
					.nextInt(canvasWidth));
			cloudsDrawScale[i] = 1;
		}
	}

	// ################# PRIVATE METHODS #################
	private void switchState(int newState) {
		// Only one pending transition is kept: a second call in the same handler overwrites the
		// first target.
		this.stateChanged = true;
		this.newState = newState;
	}

	// ################# PUBLIC METHODS #################
	public void notifyTeleportBlock(Block block,
			int destinationPositionIndex, int destinationPositionLayer) {
		// Converts the row-major index to grid coordinates (width 6, index 14 gives x 2, y 2). It
		// then queues the tile and block; the queue holds at most four entries.
		int positionX = getPositionX(destinationPositionIndex,
				destinationPositionLayer);
		int positionY = getPositionY(destinationPositionIndex,
				destinationPositionLayer);

		teleportDestinationTile = getTile(positionX, positionY,
				destinationPositionLayer);

		setDestinationGameObjectForTeleportAction(teleportDestinationTile,
				block);
		// The flag is read by checkProcessingTeleports on the next STATE_GAME update, so teleports
		// notified in one frame are processed together.
		processingTeleports = true;
	}

	public void notifySpawnMirrorBlock(int index, int layer) {
		// Ignored while a mirror block is already enabled, so only one mirror exists at a time.
		if (!getMirrorBlock().isEnabled()) {
			// The width is taken from the spawn layer. For example, width 8 and index 19 give
			// x 3, y 2.
			int positionX = index
					% levelLayersDataTab[layer][0];
			int positionY = index
					/ levelLayersDataTab[layer][0];

			getMirrorBlock().setDrawLayer(DRAW_LAYER_ID_OBJECTS);
			getMirrorBlock().init(positionX, positionY, layer);
			getMirrorBlock().setEnabled(true);
			processMessage(MSG_RESPAWN_MIRROR_BLOCK, PARAM_NONE);
		}
	}

	public void notifyMasterBlockIsFalling() {
		processMessage(MSG_BLOCK_FALL, PARAM_NONE);
	}

	public void notifySpawnGhostBlock(int spawnPositionIndex, int spawnLayer) {
		if (!getGhostBlock().isEnabled()) {
			int positionX = getPositionX(spawnPositionIndex, spawnLayer);
			int positionY = getPositionY(spawnPositionIndex, spawnLayer);

			getGhostBlock().setDrawLayer(DRAW_LAYER_ID_OBJECTS);
			getGhostBlock().init(positionX, positionY, spawnLayer);
			getGhostBlock().setEnabled(true);

			// The ghost becomes active before the respawn state starts, so that state's pan and
			// spawn checks follow the ghost.
			currentBlock = ID_BLOCK_GHOST;
			processMessage(MSG_RESPAWN_GHOST_BLOCK, PARAM_NONE);
		}
	}

	public void notifyFinishedProcessingSwitchNotify() {
		processMessage(MSG_FINISHED_PROCESSING_SWITCH_NOTIFY, PARAM_NONE);
	}

	public void notifyFinishLevel() {
		processMessage(MSG_FINISH_LEVEL, PARAM_NONE);
	}

	public void notifyBlockInsOnCollapsibleTile(Block block) {
		needToComputeDrawPriority = true;
		// The block moves to the tiles draw layer, and notifyFall is called with neither part
		// supported.
		block.setDrawLayer(DRAW_LAYER_ID_TILES);
		block.notifyFall(false, false);
		GameCanvas.getInstance().notifyPlaySfx(Parameters.RES_ID_AUDIO_SFX_TILE_FALL);
	}

	public void notifyGhostBlockFellDown() {
		if (currentBlock != ID_BLOCK_MASTER) {
			// When the ghost is active, the message returns control to the master block via
			// STATE_GAME's switch logic, provided the ghost is not moving.
			processMessage(MSG_SWITCH_PLAYERS, PARAM_NONE);
		}
		
		switchToMasterBlockButton.setVisible(false);
		switchToGhostBlockButton.setVisible(false);
	}

	public void notifyMasterBlockFellDown() {
		// The message has an effect only in STATE_MASTER_BLOCK_FALLING. The awards are reset on
		// every call.
		processMessage(MSG_MASTER_BLOCK_FELL_DOWN, PARAM_NONE);
		resetBlockAwards();
	}

	public void notifyGhostBlockIsSpawned() {
		showArrowPointingBlock();
		switchToMasterBlockButton.setVisible(true);
		switchToGhostBlockButton.setVisible(false);
	}

	/**
	 * Walks the rays outward from the laser. Each ray over a free tile or another ray is enabled
	 * and claims the tile. The first ray over any other occupant is disabled, and every later ray
	 * is disabled too and releases its tile. With five rays and a block on ray 2, rays 0 and 1
	 * stay on, ray 2 goes off, and the loop below disables rays 3 and 4.
	 */
	public void notifyProcessLaserRay(Laser laser, LaserRay[] laserRays,
			int numLaserRays) {
		int laserRaysNeedToDisable = -1;

		if (laser.isEnabled()) {
			for (int i = 0; i < numLaserRays; i++) {
				Tile tile = getTile(laserRays[i].getPositionX(),
						laserRays[i].getPositionY(), laserRays[i].getLayer());

				if (tile != null) {
					if (tile.getObjectOnTile() != null
							&& !tile.getObjectOnTile().isLaserRay()) {
						laserRaysNeedToDisable = i + 1;
						laserRays[i].setEnabled(false);
						break;
					} else {
						tile.setObjectOnTile(laserRays[i]);
					}
				}
				laserRays[i].setEnabled(true);
			}
		} else {
			// A disabled laser turns off all its rays, starting from index 0.
			laserRaysNeedToDisable = 0;
		}

		if (laserRaysNeedToDisable > -1) {
			for (int i = laserRaysNeedToDisable; i < numLaserRays; i++) {
				Tile tile = getTile(laserRays[i].getPositionX(),
						laserRays[i].getPositionY(), laserRays[i].getLayer());

				if (tile != null
						&& tile.getObjectOnTile() != null
						&& (tile.getObjectOnTile().isLaserRay())) {
					tile.setObjectOnTile(null);

				}
				laserRays[i].setEnabled(false);
			}
		}
	}

	public void notifyLaserEnabled(Laser laser) {
		// Tile occupants are refreshed first, so the ray pass sees current block positions.
		checkBlocksOnTiles();
		notifyProcessLaserRay(laser, laser.laserRays, laser.numLaserRays);
	}

	public void notifyLaserDisabled(Laser laser) {
		checkBlocksOnTiles();
		notifyProcessLaserRay(laser, laser.laserRays, laser.numLaserRays);
	}

	public void notifyBlockStartsMoving() {
		// Every move started by the player adds one to the count, which the award thresholds
		// compare against.
		movesOnCurrLevel++;

		hudNumberOfMoves.setText(movesOnCurrLevel + "");
		hudMoveEffect.getPlayer().setAnimation(0);
		hideArrowPointingBlock();
	}

	public void notifyBlockMoved(Block block) {
		// Occupancy is refreshed before the rays are recomputed. Support and tile checks are
		// deferred to the next updateGameObjects through the flags below.
		checkBlocksOnTiles();

		// The mirror block's move is silent, so a mirrored move plays the move sound once.
		if (!block.isMirrorBlock()) {
			playMoveSfx(block);
		}
		
		processLaserRays();
		needToComputeDrawPriority = true;
		needToCheckIfBlocksStandOrFall = true;
		needToGatherNotificationsFromTiles = true;
	}

	private void processLaserRays() {
		for (int i = 0; i < numGameObjects; i++) {
			if (gameObjects[i] != null && gameObjects[i].isLaser()) {
				Laser laser = (Laser) gameObjects[i];

				notifyProcessLaserRay(laser, laser.laserRays,
						laser.numLaserRays);
			}
		}
	}

	public void notifyBlockSpawned(Block block) {
		checkBlocksOnTiles();

		// Laser rays are recomputed only when the ghost block spawns.
		if (block.isGhostBlock()) {
			processLaserRays();
		}

		needToComputeDrawPriority = true;

		needToCheckIfBlocksStandOrFall = true;
		needToGatherNotificationsFromTiles = true;
	}

	public void notifyBlockTeleported(Block block) {
		checkBlocksOnTiles();

		if (block.isGhostBlock()) {
			processLaserRays();
		}

		needToComputeDrawPriority = true;

		needToCheckIfBlocksStandOrFall = true;

		needToGatherNotificationsFromTiles = true;
	}

	public void notifyPause() {
		// All three HUD buttons are hidden while paused; notifyResume shows them again according
		// to the active block.
		enterMenuButton.setVisible(false);
		switchToMasterBlockButton.setVisible(false);
		switchToGhostBlockButton.setVisible(false);
	}

	public void notifyResume() {
		enterMenuButton.setVisible(true);

		// The button shown is the one that switches to the block not currently active.
		if (getGhostBlock().isEnabled()) {
			if (currentBlock == ID_BLOCK_GHOST) {
				switchToMasterBlockButton.setVisible(true);
			} else {
				switchToGhostBlockButton.setVisible(true);
			}
		}

		// Touch regions are rebuilt from the current button rectangles after the pause.
		updateTouchRegions();
	}

	public void notifySwitchActivated(short[] linkedUids) {
		GameCanvas.getInstance().notifyPlaySfx(Parameters.RES_ID_AUDIO_SFX_BLOCK_SWITCH);
		// The array is stored by reference and processed from STATE_GAME's update; the stack has
		// room for four pending switches.
		switchLinkedUidsBuffer[numSwitchesToProcess++] = linkedUids;
	}

	public void notifyStartLevel() {
		processMessage(MSG_START_LEVEL, PARAM_NONE);
	}

	public void notifyRestartLevel() {
		// Sets the state directly and sends only MSG_ENTER, so the state that was active does not
		// receive its MSG_EXIT.
		currentState = STATE_RESTART_LEVEL;
		processMessage(MSG_ENTER, PARAM_NONE);
		resetBlockAwards();
	}

	// ################# GETTERS AND SETTERS #################
	private Block getActivePlayer() {
		return blocks[currentBlock];
	}

	public int getPositionX(int positionIndex, int positionLayer) {
		// Row-major layout using the layer's width: index 19 with width 8 gives x 3, and
		// getPositionY gives 2.
		return positionIndex % (levelLayersDataTab[positionLayer][0]);
	}

	public int getPositionY(int positionIndex, int positionLayer) {
		return positionIndex / levelLayersDataTab[positionLayer][0];
	}

	/**
	 * The same projection as checkGameObjectsVisibility, without subtracting the viewport origin.
	 */
	public int getAbsoluteDrawOffsetX(int posX, int posY, int layer) {
		return canvasWidth
				/ 2
				- (levelLayersDataTab[layer][0] - posX)
				* Parameters.SETTINGS_TILE_LEFT_RIGHT_HORIZONTAL_OFFSET[ResourceManager.currentRersolution]
				+ Parameters.SETTINGS_TILE_UP_DOWN_HORIZONTAL_OFFSET[ResourceManager.currentRersolution]
				* posY;
	}

	public int getAbsoluteDrawOffsetY(int posX, int posY, int layer) {
		return (levelLayersDataTab[layer][0] - posX)
				* Parameters.SETTINGS_TILE_LEFT_RIGHT_VERTICAL_OFFSET[ResourceManager.currentRersolution]
				+ Parameters.SETTINGS_TILE_UP_DOWN_VERTICAL_OFFSET[ResourceManager.currentRersolution]
				* posY + layer * Parameters.SETTINGS_DRAW_OFFSET_Y_LAYERS;
	}

	public void setLevelLayersDataTab(int[][] levelLayersData) {
		// Stores the reference. It must be set before the level starts, because projection, lasers
		// and index conversion all read it.
		this.levelLayersDataTab = levelLayersData;
	}

	// ################# MANAGERS #################

	private void pause() {
		GameCanvas.getInstance().pauseGame();
	}

	private void initBlockMoveStep() {
		// Each per-frame block step is a tile offset divided by the number of animation steps; a
		// 32-pixel offset over 8 steps gives 4 per step.
		int downUpVerticalStepFP = (int) Utils
				.div(Parameters.SETTINGS_TILE_LEFT_RIGHT_VERTICAL_OFFSET[ResourceManager.currentRersolution],
						Parameters.SETTINGS_ANIMATION_MOVE_STEPS_MAX);
		int downUpHorizontalStepFP = (int) Utils
				.div(Parameters.SETTINGS_TILE_LEFT_RIGHT_HORIZONTAL_OFFSET[ResourceManager.currentRersolution],
						Parameters.SETTINGS_ANIMATION_MOVE_STEPS_MAX);

		int upDownVerticalStepFP = (int) Utils
				.div(Parameters.SETTINGS_TILE_UP_DOWN_VERTICAL_OFFSET[ResourceManager.currentRersolution],
						Parameters.SETTINGS_ANIMATION_MOVE_STEPS_MAX);
		int upDownHorizontalStepFP = (int) Utils
				.div(Parameters.SETTINGS_TILE_UP_DOWN_HORIZONTAL_OFFSET[ResourceManager.currentRersolution],
						Parameters.SETTINGS_ANIMATION_MOVE_STEPS_MAX);

		Block.initMoveSteps(upDownHorizontalStepFP, upDownVerticalStepFP,
				downUpHorizontalStepFP, downUpVerticalStepFP,
				Parameters.SETTINGS_ANIMATION_MOVE_STEPS_MAX);
	}

	private void setDestinationGameObjectForTeleportAction(
			GameObject destination, GameObject block) {
		// Appends to the parallel teleport arrays; sizeOfViewPortTeleportBlocks is the entry
		// count.
		viewPortTeleportTilesTab[sizeOfViewPortTeleportBlocks] = destination;
		viewPortTeleportBlocksTab[sizeOfViewPortTeleportBlocks] = (Block) block;
		sizeOfViewPortTeleportBlocks++;
	}

	private GameObject getEndTile() {
		GameObject endTile = null;

		// Scans every tile; the last end tile found wins, and null is returned if the level has
		// none.
		for (int i = 0; i < numGameObjects; i++) {
			if (gameObjects[i] != null && gameObjects[i].isTile()) {

				if (gameObjects[i].getType() == Config.ID_TYPE_TILE_END) {
					endTile = gameObjects[i];

				}
			}
		}
		return endTile;
	}

	private boolean needToCheckIfBlocksStandOrFall;
	private boolean isBack;

	/**
	 * A block falls when the tile under either of its parts is missing or disabled. notifyFall
	 * receives which parts still have support. It also moves the block to the tiles draw layer and
	 * refreshes occupancy and rays.
	 */
	private void checkBlockStandOrFall() {
		for (int i = 0; i < blocks.length; i++) {
			if (blocks[i].isEnabled()) {
				Tile firstTile = getTile(blocks[i].getPositionX(), blocks[i]
						.getPositionY(), blocks[i].getLayer());

				Tile secondTile = getTile(blocks[i]
						.getSecondPartPositionX(), blocks[i]
						.getSecondPartPositionY(), blocks[i].getLayer());

				if (firstTile != null && !firstTile.isEnabled()) {
					firstTile = null;
				}

				if (secondTile != null && !secondTile.isEnabled()) {
					secondTile = null;
				}

				if ((firstTile == null) || (secondTile == null)) {
					blocks[i].notifyFall(firstTile != null, secondTile != null);

					blocks[i].setDrawLayer(DRAW_LAYER_ID_TILES);

					checkBlocksOnTiles();
					processLaserRays();
					needToComputeDrawPriority = true;					
				}
			}
		}
	}

	private boolean processingTeleports;

	private void checkProcessingTeleports() {
		if (processingTeleports) {
			// With one queued entry, or none, the single-teleport state uses entry 0; with more,
			// the sequential teleport state is used. The flag is cleared afterwards.
			if (sizeOfViewPortTeleportBlocks <= 1) {
				teleportBlock = viewPortTeleportBlocksTab[0];
				teleportDestinationTile = (Tile) viewPortTeleportTilesTab[0];

				processMessage(MSG_TELEPORT, PARAM_NONE);
			} else {
				processMessage(MSG_PROCESSING_TELEPORTS, PARAM_NONE);
			}
			processingTeleports = !processingTeleports;
		}
	}

	private boolean maxSpeedViewport = false;

	/**
	 * Returns the x of the first start tile in array order, or 0 when the scan finds none.
	 * getPositionStartY and getStartPositionLayer scan the same way.
	 */
	private int getPositionStartX() {
		int positionX = 0;

		for (int i = 0; i < gameObjects.length; i++) {
			if (gameObjects[i].isTile()) {
				if (((Tile) gameObjects[i]).isStartTile()) {
					positionX = ((Tile) gameObjects[i]).getPositionX();
					return positionX;
				}
			}
		}

		return positionX;
	}

	private int getPositionStartY() {
		int positionY = 0;

		for (int i = 0; i < gameObjects.length; i++) {
			if (gameObjects[i].isTile()) {
				if (((Tile) gameObjects[i]).isStartTile()) {
					positionY = ((Tile) gameObjects[i]).getPositionY();
					return positionY;
				}
			}
		}

		return positionY;
	}

	private int getStartPositionLayer() {
		int positionLayer = 0;

		for (int i = 0; i < gameObjects.length; i++) {
			if (gameObjects[i].isTile()) {
				if (((Tile) gameObjects[i]).isStartTile()) {
					positionLayer = gameObjects[i].getLayer();
					return positionLayer;
				}
			}
		}
		return positionLayer;
	}

	private void updateTouchRegions() {
		// Touch regions are rebuilt from the HUD elements' screen rectangles; the ids here are the
		// ones processTouchInput tests.
		GameCanvas.getInstance().clearAllTouchRegions();

		int s = currentState;
		
		if (zoomIn != null) {
			GameCanvas.getInstance().setTouchRegion(69,
					zoomIn.getRectInScreenSpace());
		}
		
		if (hudRestartButton != null) {
			GameCanvas.getInstance().setTouchRegion(68,
					hudRestartButton.getRectInScreenSpace());
		}
		
		if (enterMenuButton != null) {
			GameCanvas.getInstance().setTouchRegion(10,
					enterMenuButton.getRectInScreenSpace());
		}
		if (switchToMasterBlockButton != null) {
			GameCanvas.getInstance().setTouchRegion(9,
					switchToMasterBlockButton.getRectInScreenSpace());
		}
	}

	// ################# DEBUG METHODS #################

	private String debugChangeMessageIdToStringName(int state, int msg) {
		// Returns a label for the listed state and message pairs, and an empty string for any
		// other pair.
		String result = "";
		switch (state) {
		case STATE_IDLE:
			switch (msg) {
			case MSG_START_LEVEL:
				result = "STATE_IDLE :: MSG_START_LEVEL";
				break;
			}
			break;
		case STATE_GAME:
			switch (msg) {
			case MSG_ENTER:
				result = "STATE_GAME :: MSG_ENTER";
				break;
			case MSG_EXIT:
				result = "STATE_GAME :: MSG_EXIT";
				break;
			case MSG_PROCESSING_SWITCH:
				result = "STATE_GAME :: MSG_GO_AND_BACK_VIEW";
				break;
			case MSG_FINISH_LEVEL:
				result = "STATE_GAME :: MSG_FINISH_LEVEL";
				break;
			case MSG_TELEPORT:
				result = "STATE_GAME :: MSG_TELEPORT";
				break;
			case MSG_BLOCK_FALL:
				result = "STATE_GAME :: MSG_BLOCK_FALL";
				break;
			case MSG_RESPAWN_GHOST_BLOCK:
				result = "STATE_GAME :: MSG_RESPAWN_GHOST_BLOCK";
				break;
			case MSG_RESPAWN_MIRROR_BLOCK:
				result = "STATE_GAME :: MSG_RESPAWN_MIRROR_BLOCK";
				break;

			case MSG_ACTION_ACCEPT:
				result = "STATE_GAME :: MSG_ACTION_ACCEPT";
				break;
			case MSG_ACTION_CANCEL:
				result = "STATE_GAME :: MSG_ACTION_CANCEL";
				break;
			}
			break;
		case STATE_TELEPORTING:
			switch (msg) {
			case MSG_ENTER:
				result = "STATE_TELEPORTING :: MSG_ENTER";
				break;
			case MSG_EXIT:
				result = "STATE_TELEPORTING :: MSG_EXIT";
				break;
			case MSG_ACTION_ACCEPT:
				result = "STATE_TELEPORTING :: MSG_ACTION_ACCEPT";
				break;
			case MSG_ACTION_CANCEL:
				result = "STATE_TELEPORTING :: MSG_ACTION_CANCEL";
				break;
			}
			break;

		case STATE_PROCESSING_SWITCH:
			switch (msg) {
			case MSG_ENTER:
				result = "STATE_GO_AND_BACK_VIEW :: MSG_ENTER";
				break;
			case MSG_EXIT:
				result = "STATE_GO_AND_BACK_VIEW :: MSG_EXIT";
				break;
			case MSG_ACTION_ACCEPT:
				result = "STATE_GO_AND_BACK_VIEW :: MSG_ACTION_ACCEPT";
				break;
			case MSG_ACTION_CANCEL:
				result = "STATE_GO_AND_BACK_VIEW :: MSG_ACTION_CANCEL";
				break;
			}
			break;

		case STATE_FINISH_LEVEL:
			switch (msg) {
			case MSG_ENTER:
				result = "STATE_FINISH_LEVEL :: MSG_ENTER";
				break;
			case MSG_EXIT:
				result = "STATE_FINISH_LEVEL :: MSG_EXIT";
				break;
			}
			break;
		case STATE_MASTER_BLOCK_FALLING:
			switch (msg) {
			case MSG_ENTER:
				result = "STATE_FALLING_BLOCK :: MSG_ENTER";
				break;
			case MSG_EXIT:
				result = "STATE_FALLING_BLOCK :: MSG_EXIT";
				break;
			}
			break;
		case STATE_RESTART_LEVEL:
			switch (msg) {
			case MSG_ENTER:
				result = "STATE_RESPAWN_BLOCK :: MSG_ENTER";
				break;
			case MSG_EXIT:
				result = "STATE_RESPAWN_BLOCK :: MSG_EXIT";
				break;
			}
			break;

		case STATE_RESPAWN_GHOST_BLOCK:
			switch (msg) {
			case MSG_ENTER:
				result = "STATE_RESPAWN_GHOST_BLOCK :: MSG_ENTER";
				break;
			case MSG_EXIT:
				result = "STATE_RESPAWN_GHOST_BLOCK :: MSG_EXIT";
				break;
			case MSG_ACTION_ACCEPT:
				result = "STATE_RESPAWN_GHOST_BLOCK :: MSG_ACTION_ACCEPT";
				break;
			case MSG_ACTION_CANCEL:
				result = "STATE_RESPAWN_GHOST_BLOCK :: MSG_ACTION_CANCEL";
				break;
			}
			break;

		case STATE_RESPAWN_MIRROR_BLOCK:
			switch (msg) {
			case MSG_ENTER:
				result = "STATE_RESPAWN_MIRROR_BLOCK :: MSG_ENTER";
				break;
			case MSG_EXIT:
				result = "STATE_RESPAWN_MIRROR_BLOCK :: MSG_EXIT";
				break;
			case MSG_ACTION_ACCEPT:
				result = "STATE_RESPAWN_MIRROR_BLOCK :: MSG_ACTION_ACCEPT";
				break;
			case MSG_ACTION_CANCEL:
				result = "SSTATE_RESPAWN_MIRROR_BLOCK :: MSG_ACTION_CANCEL";
				break;
			}
			break;
		}
		return result;
	}

	// ################# PHONES ONLY METHODS #################
	public void setNewDimenssion(int newWidth, int newHeight) {
		// Only the stored canvas size changes; the viewport, clouds and HUD layout keep the values
		// computed earlier.
		canvasWidth = newWidth;
		canvasHeight = newHeight;
	}

	// ################# SFX #############
	private void playMoveSfx(Block block) {
		GameCanvas.getInstance().notifyPlaySfx(Parameters.RES_ID_AUDIO_SFX_BLOCK_MOVE);
	}
	
	public int getBlocks()
	{
		// Returns blockToRemove: 3 while no award has been removed, 2 after the first move
		// threshold, and 1 after the second.
		return blockToRemove;
	}
}
