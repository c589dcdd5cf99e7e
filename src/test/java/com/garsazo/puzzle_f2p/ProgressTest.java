package com.garsazo.puzzle_f2p;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Progress as GameCanvas saves and reads it, and the packs and levels it opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressTest {

	private GameHost host;

	@After
	public void finish() {
		if (host != null) {
			host.finish();
		}
	}

	/** Moves per level (the records and medals) and the completed count survive a restart. */
	@Test
	public void savedProgressIsReadBackAfterRestart() {
		host = GameHost.start(800, 480);
		assertTrue(host.waitFor(() -> host.view().getState() == 2, 30000));
		GameCanvas canvas = host.view();
		canvas.setMove(0, Config.LEVEL_MOVES[0][0] - 1);
		canvas.setMove(21, Config.LEVEL_MOVES[21][2]);
		canvas.setNumberOfCompletedLevels(22);
		canvas.saveGameParams();

		host.restart();

		canvas = host.view();
		assertEquals(22, canvas.getNumberOfCompletedLevels());
		assertEquals(Config.LEVEL_MOVES[0][0] - 1, canvas.getMoves(0));
		assertEquals(3, canvas.getBlocksNo(0));
		assertEquals(1, canvas.getBlocksNo(21));
		assertEquals(GameCanvas.MAX_MOVES, canvas.getMoves(22));
		assertEquals(0, canvas.getBlocksNo(22));
	}

	/** Challenges saved in prefs.dat come back as they were, -1 (no value) included. */
	@Test
	public void savedChallengesComeBackByteForByte() {
		Context context = RuntimeEnvironment.getApplication();
		Puzzle.ChallengePayload empty = new Puzzle.ChallengePayload();
		Puzzle.ChallengePayload played = new Puzzle.ChallengePayload();
		played.setAttribute(Puzzle.ChallengePayload.CP_RECORD_LEVEL, 200);
		played.setAttribute(Puzzle.ChallengePayload.CP_RECORD_SCORE, 0x12345678);
		Preferences.saveChallenges(context, Arrays.asList(empty, played));

		List<Puzzle.ChallengePayload> loaded = Preferences.loadChallenges(context);
		assertEquals(2, loaded.size());
		assertArrayEquals(empty.m_attrs, loaded.get(0).m_attrs);
		assertArrayEquals(played.m_attrs, loaded.get(1).m_attrs);
	}

	/**
	 * A pack opens once 20 levels per earlier pack are completed (mapUnlock opens none early).
	 * With 22 completed the packs open on pack 1, its level selection on level 23, and the
	 * focus moves back to 22 and forth to 23 but no further.
	 */
	@Test
	public void packsAndLevelsOpenByTheCompletedCount() {
		host = GameHost.start(800, 480);
		assertTrue(host.waitFor(() -> host.menuState() == 18, 30000));
		GameCanvas canvas = host.view();
		canvas.setNumberOfCompletedLevels(19);
		Puzzle.instance.mapUnlock(1);
		assertFalse(Puzzle.isMapUnlocked(1));
		canvas.setNumberOfCompletedLevels(20);
		assertTrue(Puzzle.isMapUnlocked(1));
		assertFalse(Puzzle.isMapUnlocked(2));
		canvas.setNumberOfCompletedLevels(40);
		assertTrue(Puzzle.isMapUnlocked(2));

		canvas.setNumberOfCompletedLevels(22);
		host.key(KeyEvent.KEYCODE_BUTTON_A);
		assertTrue(host.waitFor(() -> host.menuState() == 0, 30000));
		host.key(KeyEvent.KEYCODE_BUTTON_A);
		assertTrue(host.waitFor(() -> host.menuState() == 1, 30000));
		assertEquals(1, GameMenu.currentLevelPack);
		host.key(KeyEvent.KEYCODE_BUTTON_A);
		assertTrue(host.waitFor(() -> host.menuState() == 27, 30000));
		host.key(KeyEvent.KEYCODE_DPAD_LEFT);
		host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		host.key(KeyEvent.KEYCODE_BUTTON_A);
		assertTrue(host.waitFor(() -> host.menuState() == -1, 30000));
		assertEquals(23, canvas.getCurrentLevelNumber());
	}
}
