package com.garsazo.puzzle_f2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Utils and ResourceManager rules that the game's own callers rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	/**
	 * Viewport, the clouds and the outro scroll turn milliseconds into seconds and move by
	 * speed * time; GameMenu's div(toFixedPoint(ms), 1000000000) and Config's div(5000000,
	 * 2000000) = 2.5 only hold at a scale of 1,000,000.
	 */
	@Test
	public void fixedPointHasSixDecimals() {
		assertEquals(16000000, Utils.toFixedPoint(16));
		assertEquals(2, Utils.toInteger(2999999));
		int frameFP = (int) Utils.div(16 * 1000000L, 1000000000L);
		assertEquals(16000, frameFP);
		assertEquals(frameFP, Utils.div(Utils.toFixedPoint(16), Utils.toFixedPoint(1000)));
		assertEquals(frameFP, Utils.div(Utils.toFixedPoint(16), 1000000000L));
		assertEquals(2500000, Utils.div(5000000L, 2000000L));
		assertEquals(40000, Utils.mul(2500000, frameFP));
	}

	/**
	 * GameLogic keeps the camera at its minimum speed with clamp(v, MIN, v); the completed-levels
	 * count stops at 100.
	 */
	@Test
	public void clampLetsTheMinimumWin() {
		assertEquals(10, Utils.clamp(4, 10, 4));
		assertEquals(100, Utils.clamp(101, 0, 100));
		assertEquals(55, Utils.clamp(55, 0, 100));
	}

	/** ResourceManager reads a texts file by readLine and cutTextId: line i is text i, id cut off. */
	@Test
	public void textsAreReadLineByLineWithoutTheirIds() {
		ResourceManager resources = GameHost.loadResources(Parameters.RES_ID_TEXTS_ALL,
				Parameters.RES_ID_TEXTS_COMMON);
		assertEquals("Play", resources.getText(Parameters.RES_ID_TEXTS_ALL, 0));
		assertEquals("Community", resources.getText(Parameters.RES_ID_TEXTS_ALL, 99));
		assertEquals("Français", resources.getText(Parameters.RES_ID_TEXTS_COMMON, 2));
	}

	/** Resources unloaded all at once (quitting) load again with the next queue. */
	@Test
	public void resourcesLoadAgainAfterAllAreUnloaded() {
		ResourceManager resources = GameHost.loadResources(Parameters.RES_ID_TEXTS_ALL);
		AudioSystem.initializeInstance(resources);
		resources.unloadAllResources();
		resources.startLoading(new int[] { Parameters.RES_ID_TEXTS_ALL }, 0);
		while (!resources.isResourceLoadingFinished()) {
			resources.tickLoading();
		}
		assertEquals("Play", resources.getText(Parameters.RES_ID_TEXTS_ALL, 0));
	}

	/** The level result message (GameCanvas, level finished) gets the moves. */
	@Test
	public void resultMessagesShowTheMoves() {
		ResourceManager resources = GameHost.loadResources(Parameters.RES_ID_TEXTS_ALL);
		assertEquals("Level complete! Moves: 17", Utils.getFormattedText(
				resources.getText(Parameters.RES_ID_TEXTS_ALL, 22), new Integer[] { 17 }));
		assertEquals("New record! Level complete in 9 moves.", Utils.getFormattedText(
				resources.getText(Parameters.RES_ID_TEXTS_ALL, 23), new Integer[] { 9 }));
	}

	/**
	 * Questions are wrapped to the screen in the menu font: every word kept, no line wider than
	 * the width, each line as full as it can be.
	 */
	@Test
	public void questionsWrapToTheFontWidth() {
		ResourceManager resources = GameHost.loadResources(Parameters.RES_ID_FONT_MENU,
				Parameters.RES_ID_TEXTS_ALL);
		BitmapFont font = resources.getFont(Parameters.RES_ID_FONT_MENU);
		String text = resources.getText(Parameters.RES_ID_TEXTS_ALL, 26);
		int width = font.getTextWidth(text) * 2 / 5;

		String[] lines = Utils.splitTextToLines(text, width, font);

		assertTrue(lines.length >= 3);
		assertEquals(text, String.join(" ", lines));
		for (int i = 0; i < lines.length; i++) {
			assertTrue(lines[i], font.getTextWidth(lines[i]) <= width);
			if (i + 1 < lines.length) {
				String longer = lines[i] + " " + lines[i + 1].split(" ")[0];
				assertTrue(longer, font.getTextWidth(longer) > width);
			}
		}
	}
}
