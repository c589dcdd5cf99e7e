package com.garsazo.puzzle_f2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Playing levels and the in-game menu, from the menus by gamepad keys and
 * touches. Moves as GameHost.play takes them (U, D, L, R on the D-pad, A the gamepad's A); a
 * block's place reads "x,y,layer" and how it lies.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelJobsTest {

	private static final int A = KeyEvent.KEYCODE_BUTTON_A;
	private static final int B = KeyEvent.KEYCODE_BUTTON_B;
	private static final int X = KeyEvent.KEYCODE_BUTTON_X;
	private static final int UP = KeyEvent.KEYCODE_DPAD_UP;
	private static final int DOWN = KeyEvent.KEYCODE_DPAD_DOWN;
	private static final int LEFT = KeyEvent.KEYCODE_DPAD_LEFT;
	private static final int RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT;

	// GameMenu states
	private static final int MAIN = 0;
	private static final int PACKS = 1;
	private static final int FLAGS = 18;
	private static final int OUTRO = 23;
	private static final int LEVELS = 27;
	// IngameMenu states
	private static final int PAUSED = 0;
	private static final int QUESTION = 2;
	private static final int SETTINGS = 3;
	private static final int HELP = 4;
	private static final int RESULT = 7;
	// GameObject types
	private static final int COLLAPSIBLE = 3;
	private static final int BRIDGE = 4;
	private static final int LASER = 8;

	private static final String SOLUTION_1 = "RDDRRDR";
	private static final String SOLUTION_20 = "DLLURDDLURRUDLLDRUULDRRD";
	private static final String SOLUTION_100 = "DRDDDLURUUULDLLDDRULULDRRDRRUUURRUULURDLLURUULRLRDDLDRRULDR"
			+ "DDLLDDDLLULLURDRDLUURRURDDDLDRUUULULUURUULLDLLDLDRUURDLDLLU";

	private GameHost host;

	@Before
	public void freshProcess() {
		// statics a previous test in this JVM may have moved
		GameMenu.currentLevelPack = 0;
		GameCanvas.currentScale = 1f;
	}

	@After
	public void end() {
		host.finish();
	}

	/** First start with completed levels: English flag, Play, pack, level selection. */
	private void toLevelSelection(int completed) {
		host = GameHost.start(800, 480);
		await(() -> host.menuState() == FLAGS);
		host.view().setNumberOfCompletedLevels(completed);
		for (int state : new int[] { MAIN, PACKS, LEVELS }) {
			host.key(A);
			await(() -> host.menuState() == state && host.view().getState() == 2);
		}
	}

	/** The level selection focuses the first uncompleted level; A starts it. */
	private void startLevel(int level) {
		toLevelSelection(level - 1);
		host.key(A);
		await(host::awaitsMove);
		assertEquals(level, host.view().getCurrentLevelNumber());
	}

	/** From the level selection with 8 levels completed (focus on 9), starts an earlier level. */
	private void enter(int level) {
		await(() -> host.menuState() == LEVELS && host.view().getState() == 2);
		for (int i = level; i < 9; i++) {
			host.key(LEFT);
		}
		host.key(A);
		await(host::awaitsMove);
		assertEquals(level, host.view().getCurrentLevelNumber());
	}

	/** In-game menu, Exit (the last item): back to the level selection. */
	private void exitLevel() {
		pause();
		host.key(UP);
		host.key(A);
		await(() -> host.menuState() == LEVELS && host.view().getState() == 2);
	}

	private void pause() {
		host.key(B);
		await(() -> host.view().getState() == GameCanvas.STATE_INGAME_MENU && ingame() == PAUSED);
	}

	private void await(java.util.function.BooleanSupplier condition) {
		assertTrue(host.waitFor(condition, 30000));
	}

	private void awaitAt(Block block, String where) {
		await(() -> at(block).equals(where) && host.awaitsMove());
	}

	private int ingame() {
		Object menu = GameHost.field(host.view(), "ingameMenu");
		return menu == null ? -2 : (Integer) GameHost.field(menu, "currentState");
	}

	private GameLogic logic() {
		return host.view().getGameLogic();
	}

	private int moves() {
		return (Integer) GameHost.field(logic(), "movesOnCurrLevel");
	}

	private String hudMoves() {
		return (String) GameHost.field(GameHost.field(logic(), "hudNumberOfMoves"), "text");
	}

	/** 0 master, 1 mirror, 2 ghost. */
	private Block block(int id) {
		return ((Block[]) GameHost.field(logic(), "blocks"))[id];
	}

	/** The animation the HUD's medal plays: index 0 bronze, 1 silver, 2 gold. */
	private int award(int index) {
		return ((ScreenElement[]) GameHost.field(logic(), "blocksAward"))[index].getPlayer().getAnimation();
	}

	private int currentBlock() {
		return (Short) GameHost.field(logic(), "currentBlock");
	}

	/** The level's object of this type at x, y on layer 0. */
	private GameObject object(int type, int x, int y) {
		GameObject[] objects = (GameObject[]) GameHost.field(logic(), "gameObjects");
		for (int i = 0; i < (Integer) GameHost.field(logic(), "numGameObjects"); i++) {
			GameObject o = objects[i];
			if (o.getType() == type && o.getPositionX() == x && o.getPositionY() == y && o.getLayer() == 0) {
				return o;
			}
		}
		throw new AssertionError("no object " + type + " at " + x + "," + y);
	}

	private static String at(Block block) {
		return block.getPositionX() + "," + block.getPositionY() + "," + block.getLayer()
				+ (block.isStanding() ? " standing" : block.isLayingHorizontal() ? " along x" : " along y");
	}

	/** The result message the level-finished screen shows. */
	private String result() {
		int chunk = (Integer) GameHost.field(GameHost.field(host.view(), "ingameMenu"), "textChunkIdLevelFinishMessage");
		return (String) ((Object[]) ((SimpleMap) GameHost.field(host.view(), "textChunks")).get(chunk))[0];
	}

	private String text(int id, int moves) {
		return Utils.getFormattedText(host.view().getText(id), new Integer[] { moves });
	}

	private void finished() {
		await(() -> host.view().getState() == GameCanvas.STATE_LEVEL_FINISHED && ingame() == RESULT);
	}

	@Test
	public void playLevelOneByDpadAndSwipeFallingOffRestarts() {
		startLevel(1);
		Block master = block(0);
		assertEquals("0,0,0 standing", at(master));
		host.play("R");
		await(host::awaitsMove);
		assertEquals(1, moves());
		assertEquals("1", hudMoves());
		assertEquals("1,0,0 along x", at(master));

		host.swipe(400, 150, 400, 350); // down
		await(() -> moves() == 2 && host.awaitsMove());
		assertEquals("2", hudMoves());
		assertEquals("1,1,0 along x", at(master));

		host.play("UU"); // the second roll leaves the board
		awaitAt(master, "0,0,0 standing");
		assertEquals(0, moves());
		assertEquals("0", hudMoves());
	}

	// collapsible tile, both switch kinds, laser
	@Test
	public void collapsibleTileSwitchesAndLaser() {
		toLevelSelection(8);

		enter(2); // a collapsible tile drops a standing block
		host.play("DLURDRR");
		await(host::awaitsMove);
		assertEquals("4,2,0 along x", at(block(0)));
		assertTrue("a lying block keeps it", object(COLLAPSIBLE, 4, 2).isEnabled());
		host.play("R");
		GameObject collapsible = object(COLLAPSIBLE, 6, 2);
		await(() -> !collapsible.isEnabled());
		awaitAt(block(0), "1,1,0 standing"); // fell, the level restarts
		assertEquals(0, moves());
		exitLevel();

		enter(3); // a switch any part of the block touches
		GameObject bridge = object(BRIDGE, 6, 1);
		host.play("D");
		await(host::awaitsMove);
		assertFalse(bridge.isEnabled());
		host.play("R");
		await(() -> bridge.isEnabled() && object(BRIDGE, 7, 1).isEnabled() && host.awaitsMove());
		exitLevel();

		enter(4); // a switch only a standing block presses
		GameObject bridge4 = object(BRIDGE, 5, 1);
		host.play("RDDRU");
		await(host::awaitsMove);
		assertEquals("3,0,0 along y", at(block(0)));
		assertFalse(bridge4.isEnabled());
		host.play("DLUUR");
		await(() -> bridge4.isEnabled() && host.awaitsMove());
		assertEquals("3,0,0 standing", at(block(0)));
		exitLevel();

		enter(7); // the laser's ray blocks until the switch turns the laser off
		host.play("RDRRRR"); // the sixth roll would cross the ray: refused
		await(host::awaitsMove);
		assertEquals("6,1,0 standing", at(block(0)));
		assertEquals(5, moves());
		host.play("LD"); // onto the switch
		GameObject laser = object(LASER, 8, 0);
		await(() -> !laser.isEnabled() && host.awaitsMove());
		host.play("RR");
		await(host::awaitsMove);
		assertEquals("7,2,0 along x", at(block(0)));
		exitLevel();
	}

	// teleports, mirror and ghost spawners
	@Test
	public void teleportsMirrorAndGhost() {
		toLevelSelection(8);

		enter(5); // a standing block on the teleport
		host.play("RRDLLURDR");
		awaitAt(block(0), "14,1,0 standing");
		exitLevel();

		enter(6); // to layer 1
		host.play("RRDLLURDR");
		awaitAt(block(0), "5,1,1 standing");
		exitLevel();

		enter(8); // the mirror spawner
		assertFalse(block(1).isEnabled());
		host.play("RR");
		awaitAt(block(1), "12,1,0 standing");
		host.play("D");
		await(host::awaitsMove);
		assertEquals("3,1,0 along y", at(block(0)));
		assertEquals("12,2,0 along y", at(block(1)));
		exitLevel();

		enter(9); // the ghost spawner hands control to the ghost
		host.play("DRRU");
		awaitAt(block(2), "4,1,0 standing");
		assertEquals(2, currentBlock());
		host.play("RRR"); // the ghost crosses the laser ray
		await(host::awaitsMove);
		assertEquals("8,1,0 along x", at(block(2)));
		assertEquals("3,5,0 standing", at(block(0)));
		host.play("AD");
		await(host::awaitsMove);
		assertEquals(0, currentBlock());
		assertEquals("3,6,0 along y", at(block(0)));
		assertEquals("8,1,0 along x", at(block(2)));
		host.play("A");
		await(() -> currentBlock() == 2 && host.awaitsMove());
		exitLevel();
	}

	// result, medals, saved progress, on to the level selection; a replay is no record
	@Test
	public void levelFinishedShowsResultSavesAndGoesOn() {
		startLevel(1);
		host.play(SOLUTION_1);
		finished();
		assertEquals(text(23, 7), result());
		assertEquals(3, logic().getBlocks());
		assertEquals(1, host.prefs().getInt(GameCanvas.PREFS_NO_OF_COMPLETED_LEVELS, -1));
		assertEquals(7, host.prefs().getInt(GameCanvas.PREFS_HIGHSCORES + 0, -1));
		host.key(A);
		await(() -> host.menuState() == LEVELS && host.view().getState() == 2);

		host.key(LEFT);
		host.key(A);
		await(host::awaitsMove);
		host.play("RLRLRLRLR");
		await(host::awaitsMove);
		assertEquals(3, logic().getBlocks()); // 9 moves, under the gold limit 10
		host.play("L");
		await(host::awaitsMove);
		assertEquals(2, logic().getBlocks());
		await(() -> award(2) == 1); // the gold medal (index 2) plays its own hide animation
		host.play(SOLUTION_1);
		finished();
		assertEquals(text(22, 17), result());
		assertEquals(1, logic().getBlocks()); // from the silver limit 13 on
		assertEquals(7, host.prefs().getInt(GameCanvas.PREFS_HIGHSCORES + 0, -1));
		assertEquals(1, host.prefs().getInt(GameCanvas.PREFS_NO_OF_COMPLETED_LEVELS, -1));
		assertEquals(3, host.view().getBlocksNo(0));
		// the saved medals: gold under 10 moves, silver under 13
		host.view().setMove(0, 10);
		assertEquals(2, host.view().getBlocksNo(0));
		host.view().setMove(0, 13);
		assertEquals(1, host.view().getBlocksNo(0));
	}

	// the 20th level of a pack goes on to the next pack, level 100 to the outro
	@Test
	public void lastLevelsGoOnToNextPackAndOutro() {
		startLevel(20);
		host.play(SOLUTION_20);
		finished();
		host.key(A);
		await(() -> host.menuState() == PACKS && host.view().getState() == 2);
		assertEquals(1, GameMenu.currentLevelPack);

		host.view().setNumberOfCompletedLevels(99);
		host.view().saveGameParams();
		host.key(RIGHT);
		host.key(RIGHT);
		host.key(RIGHT);
		host.key(A);
		await(() -> host.menuState() == LEVELS);
		host.key(A);
		await(host::awaitsMove);
		assertEquals(100, host.view().getCurrentLevelNumber());
		exitLevel(); // left unsolved: back to the level selection, not on
		host.key(A);
		await(host::awaitsMove);
		host.play(SOLUTION_100);
		finished();
		host.key(A);
		await(() -> host.menuState() == OUTRO && host.view().getState() == 2);
		host.key(A); // the message scrolls faster, and once it stands A leaves
		await(() -> (Boolean) GameHost.field(GameHost.field(host.view(), "menu"), "levelFinishedMessageAnimationFinished"));
		host.key(A);
		await(() -> host.menuState() == MAIN && host.view().getState() == 2);
	}

	@Test
	public void quickRestartAndZoom() {
		startLevel(1);
		host.play("RD");
		await(host::awaitsMove);
		assertEquals(2, moves());
		host.key(X);
		awaitAt(block(0), "0,0,0 standing");
		assertEquals(0, moves());

		host.tap(780, 240); // the zoom region: the right edge at mid-height
		assertTrue(host.view().isRescaled());
		await(() -> GameCanvas.currentScale < 0.55f);
		host.tap(780, 240);
		assertFalse(host.view().isRescaled());
		await(() -> GameCanvas.currentScale > 0.99f);
	}

	// items Reset level, Help, Settings, Exit; B resumes
	@Test
	public void ingameMenu() {
		startLevel(1);
		host.play("R");
		await(host::awaitsMove);
		pause();
		host.key(B);
		await(() -> host.view().getState() == GameCanvas.STATE_GAME && host.awaitsMove());
		assertEquals(1, moves());

		pause();
		host.key(A);
		await(() -> ingame() == QUESTION);
		host.key(DOWN); // No
		host.key(A);
		await(() -> ingame() == PAUSED);
		assertEquals(1, moves());
		host.key(A);
		await(() -> ingame() == QUESTION);
		host.key(A); // Yes
		awaitAt(block(0), "0,0,0 standing");
		assertEquals(0, moves());

		pause();
		host.key(DOWN);
		host.key(A);
		await(() -> ingame() == HELP);
		host.key(B);
		await(() -> ingame() == PAUSED);
		host.key(DOWN);
		host.key(DOWN);
		host.key(A);
		await(() -> ingame() == SETTINGS);
		int audio = host.view().getAudioMode();
		host.key(A);
		assertEquals((audio + 1) % 3, host.view().getAudioMode());
		host.key(B);
		await(() -> ingame() == PAUSED);
		assertEquals((audio + 1) % 3, host.prefs().getInt(GameCanvas.PREFS_AUDIO, -1));
		host.key(UP);
		host.key(A);
		await(() -> host.menuState() == LEVELS && host.view().getState() == 2);
	}

	// in the menus U D L R U D L R unlocks the next level and R L D U R L D U all levels;
	// L in the in-game menu finishes the level
	@Test
	public void cheats() {
		host = GameHost.start(800, 480);
		await(() -> host.menuState() == FLAGS);
		host.key(A);
		await(() -> host.menuState() == MAIN && host.view().getState() == 2);
		for (int key : new int[] { UP, DOWN, LEFT, RIGHT, UP, DOWN, LEFT, RIGHT }) {
			host.key(key);
		}
		assertEquals(1, host.view().getNumberOfCompletedLevels());
		// D U: a wrong key, so the next code starts afresh; Play stays selected
		for (int key : new int[] { DOWN, UP, RIGHT, LEFT, DOWN, UP, RIGHT, LEFT, DOWN, UP }) {
			host.key(key);
		}
		assertEquals(100, host.view().getNumberOfCompletedLevels());

		for (int state : new int[] { PACKS, LEVELS }) {
			host.key(A);
			await(() -> host.menuState() == state && host.view().getState() == 2);
		}
		host.key(A);
		await(host::awaitsMove);
		pause();
		host.key(LEFT);
		host.key(B); // resumed, the level is finished
		finished();
		assertEquals(text(23, 0), result());
	}
}
