/*
 * End-to-end tests that drive the game through GameHost at 800x480 with gamepad key presses. Each
 * press is followed by polling until host.menuState() reports the expected GameMenu state while
 * the canvas is in its menu state. startToMain reaches the main menu, and most tests continue from
 * there. Results are checked against saved preferences, and some tests restart, background or
 * foreground the host to see what persists. A static pack index is reset before each test, and the
 * host is finished after it.
 */
package com.garsazo.puzzle_f2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.garsazo.puzzle2.gamestick.premium.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The menus, the start, saved progress and pausing, played by gamepad keys. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuJobsTest {

	private static final int A = KeyEvent.KEYCODE_BUTTON_A;
	private static final int B = KeyEvent.KEYCODE_BUTTON_B;
	private static final int DOWN = KeyEvent.KEYCODE_DPAD_DOWN;
	private static final int LEFT = KeyEvent.KEYCODE_DPAD_LEFT;
	private static final int RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT;

	// GameMenu states
	private static final int MAIN = 0;
	private static final int PACKS = 1;
	private static final int SETTINGS = 2;
	private static final int QUIT = 3;
	private static final int RESET = 5;
	private static final int HELP = 8;
	private static final int ABOUT = 9;
	private static final int INTRO = 15;
	private static final int LOADING = 17;
	private static final int FLAGS = 18;
	private static final int LANGUAGES = 19;
	private static final int LEVELS = 27;

	/**
	 * The canvas state for menus; await also requires it, so a matching menu number seen while the
	 * canvas shows something else does not count.
	 */
	private static final int CANVAS_MENU = 2;

	private GameHost host;

	@Before
	public void freshProcess() {
		// a static the previous test in this JVM may have moved
		GameMenu.currentLevelPack = 0;
	}

	@After
	public void end() {
		// Every test must assign host, since finish is called on it unconditionally.
		host.finish();
	}

	private void await(int state) {
		// Polls for up to 30 seconds; the message carries the state actually reached so a failed
		// wait shows where navigation stopped.
		assertTrue("menu state " + state + " expected, is " + host.menuState(),
				host.waitFor(() -> host.menuState() == state && host.view().getState() == CANVAS_MENU, 30000));
	}

	/** Presses the keys, then waits for the menu state. */
	private void keys(int state, int... keys) {
		// All keys are pressed before any waiting, so only the final state is checked, e.g.
		// keys(MAIN, DOWN, A) moves focus and selects without checking the state in between.
		for (int key : keys) {
			host.key(key);
		}
		await(state);
	}

	/** First start: English flag, intro and loading, main menu. */
	private void startToMain() {
		host = GameHost.start(800, 480);
		await(FLAGS);
		keys(MAIN, A);
	}

	private void settings() {
		// DOWN moves focus from Play to the next main item and A opens it.
		keys(SETTINGS, DOWN, A);
	}

	@Test
	public void startShowsFlagsOnlyOnFirstStart() {
		host = GameHost.start(800, 480);
		RelativeLayout main = (RelativeLayout) host.activity.findViewById(R.id.main_container);
		assertSame(main, host.view().getParent());

		// track fills this list with each state the first time a poll sees it, so indexOf gives
		// the order of first appearance.
		List<Integer> seen = new ArrayList<>();
		assertTrue(host.waitFor(() -> track(seen) == FLAGS, 30000));
		// A second of idle frames proves the flags screen waits for a choice instead of moving on.
		host.run(1000);
		assertEquals("the flags wait for a choice", FLAGS, host.menuState());
		host.key(A);
		assertTrue(host.waitFor(() -> track(seen) == MAIN, 30000));
		assertTrue(seen.toString(), seen.indexOf(FLAGS) < seen.indexOf(INTRO)
				&& seen.indexOf(INTRO) < seen.indexOf(LOADING) && seen.indexOf(LOADING) < seen.indexOf(MAIN));

		// Preferences survive the restart, so the saved choice skips the flags while the intro
		// still plays.
		host.restart();
		seen.clear();
		assertTrue(host.waitFor(() -> track(seen) == MAIN, 30000));
		assertFalse(seen.toString(), seen.contains(FLAGS));
		assertTrue(seen.toString(), seen.contains(INTRO));
	}

	private int track(List<Integer> seen) {
		int state = host.menuState();
		if (!seen.contains(state)) {
			seen.add(state);
		}
		return state;
	}

	@Test
	public void backAsksQuitNoReturnsYesQuitsAndSaves() {
		startToMain();
		// DOWN then A picks No, the second item, which returns to the main menu.
		keys(QUIT, B);
		keys(MAIN, DOWN, A);
		keys(QUIT, B);
		// Clearing preferences before Yes proves that quitting writes the language values anew.
		host.prefs().edit().clear().commit();
		host.key(A);
		assertTrue(host.waitFor(() -> host.activity.isFinishing(), 30000));
		assertEquals(0, host.prefs().getInt(GameCanvas.PREFS_ACTIVE_LANGUAGE, -1));
		assertFalse(host.prefs().getBoolean(GameCanvas.PREFS_NEEDS_TO_CHOOSE_LANGUAGE, true));
	}

	@Test
	public void lockedPackAndLevelRefuse() {
		startToMain();
		keys(PACKS, A);
		host.key(RIGHT);
		host.key(A);
		host.run(2000);
		assertEquals("pack 2 is locked", PACKS, host.menuState());
		// LEFT returns focus to the unlocked first pack.
		keys(LEVELS, LEFT, A);
		host.key(RIGHT); // level 2 is locked: the focus stays on level 1
		host.key(A);
		assertTrue(host.waitFor(() -> host.view().getState() == GameCanvas.STATE_GAME, 30000));
		assertEquals(1, host.view().getCurrentLevelNumber());
	}

	@Test
	public void audioModeCyclesAndIsSaved() {
		startToMain();
		settings();
		int mode = host.view().getAudioMode();
		// Four presses pass all three modes and wrap once, e.g. starting at 0: 1, 2, 0, 1.
		for (int i = 0; i < 4; i++) {
			host.key(A);
			mode = (mode + 1) % 3; // off, music, sfx, off
			assertEquals(mode, host.view().getAudioMode());
		}
		keys(MAIN, B);
		assertEquals(mode, host.prefs().getInt(GameCanvas.PREFS_AUDIO, -1));
	}

	@Test
	public void resetGameNoKeepsYesResets() {
		// Seeded before start so the game loads 20 completed levels.
		RuntimeEnvironment.getApplication().getSharedPreferences(GameCanvas.PREFS_NAME, 0).edit()
				.putInt(GameCanvas.PREFS_NO_OF_COMPLETED_LEVELS, 20).commit();
		startToMain();
		settings();
		// DOWN moves from the audio item to Reset, and the following DOWN in the question selects
		// No.
		keys(RESET, DOWN, A);
		keys(SETTINGS, DOWN, A);
		assertEquals("No keeps the progress", 20, host.view().getNumberOfCompletedLevels());
		keys(RESET, DOWN, A);
		// A without DOWN answers the question's default, Yes.
		keys(SETTINGS, A);
		assertEquals(0, host.view().getNumberOfCompletedLevels());
		assertEquals(0, host.prefs().getInt(GameCanvas.PREFS_NO_OF_COMPLETED_LEVELS, -1));
	}

	@Test
	public void languageChangesTextsAndSurvivesRestartWithAudioMode() {
		startToMain();
		String english = host.view().getText(0);
		settings();
		host.key(A); // the next audio mode
		int audio = host.view().getAudioMode();
		keys(LANGUAGES, DOWN, DOWN, A);
		// RIGHT moves from English to the next flag, saved as language 1.
		keys(SETTINGS, RIGHT, A); // de
		String german = host.view().getText(0);
		assertNotEquals(english, german);
		assertEquals(1, host.prefs().getInt(GameCanvas.PREFS_ACTIVE_LANGUAGE, -1));

		host.restart();
		await(MAIN);
		assertEquals(1, host.view().getActiveLanguage());
		assertEquals(german, host.view().getText(0));
		assertEquals(audio, host.view().getAudioMode());
	}

	@Test
	public void helpAndAboutOpenAndBackReturns() {
		startToMain();
		keys(HELP, DOWN, DOWN, DOWN, A);
		keys(MAIN, B);
		keys(ABOUT, DOWN, DOWN, A);
		keys(MAIN, B);
	}

	@Test
	public void backgroundStopsTheGameAndForegroundGoesOn() {
		startToMain();
		settings();
		host.background();
		// Backgrounding must end the game thread, not merely pause drawing.
		assertFalse(host.view().mThread.isAlive());
		host.foreground();
		assertTrue("frames again", host.waitFor(() -> drawn(host.frame()), 30000));
		assertEquals(SETTINGS, host.menuState());
		keys(MAIN, B);
	}

	/** The new surface starts transparent; the game fills every frame. */
	private static boolean drawn(Bitmap frame) {
		// A pixel value of 0 is fully transparent black, so any drawn colour differs.
		return frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2) != 0;
	}
}
