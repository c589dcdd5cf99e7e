package com.garsazo.puzzle_f2p;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Bitmap-font text, text chunks, popups and screen elements on the 800x480 resources, with the
 * game's canvas in place (not started) as their drawing and measuring reach it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextLayoutTest {

	private static final int IMAGE = Parameters.RES_ID_IMAGE_BORDER_TOP;
	private static final int OTHER_IMAGE = Parameters.RES_ID_IMAGE_BORDER_BOTTOM;

	private GameCanvas canvas;
	private BitmapFont font;

	@Before
	public void resources() {
		canvas = new GameCanvas(RuntimeEnvironment.getApplication(), null);
		ResourceManager resources = GameHost.loadResources(Parameters.RES_ID_FONT_MENU, Parameters.RES_ID_IMAGE_FONT_MENU_NORMAL,
				Parameters.RES_ID_FONT_MENU_OUTLINE, Parameters.RES_ID_FONT_MENU_TEXT,
				Parameters.RES_ID_SPRITE_POPUP, Parameters.RES_ID_SPRITE_HISCORE_ARROWS, IMAGE, OTHER_IMAGE);
		font = resources.getFont(Parameters.RES_ID_FONT_MENU);
	}

	/** Each glyph is clipped to itself; what is drawn after the text keeps the caller's clip. */
	@Test
	public void bitmapTextKeepsTheCallersClip() {
		Graphics g = new Graphics();
		g.setCanvas(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
		g.setClip(5, 6, 150, 80);
		font.paintString(g, "Play", 10, 10);
		assertArrayEquals(new int[] { 5, 6, 150, 80 },
				new int[] { g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight() });
	}

	/**
	 * A first word that fits only without its trailing space still makes a line of its own
	 * (the result messages and the outro are text chunks).
	 */
	@Test
	public void aWordThatFitsWithoutItsSpaceMakesALine() throws Exception {
		int chunk = ends(() -> canvas.createTextChunk("Level Level", font, font.getTextWidth("Level"), "\n", -1));
		assertEquals(2 * font.getFontSize(), canvas.getTextChunkHeight(chunk));
	}

	/** setBottom puts the bottom edge at the point, whatever the anchor. */
	@Test
	public void setBottomPlacesTheBottomEdge() {
		ScreenElement centred = ScreenElement.createSolidColorScreenElement(0, 50, 50, 10, 20, 4 | 0x10);
		centred.setBottom(100);
		assertEquals(100, centred.getBottom());
		centred.setTop(30);
		assertEquals(30, centred.getTop());
	}

	/** A word wider than the popup gets a line of its own; the words around it wrap as before. */
	@Test
	public void aWordWiderThanThePopupGetsItsOwnLine() throws Exception {
		ScreenElement popup = ends(
				() -> ScreenElement.createPopupWindowScreenElement("a Supercalifragilistic b", 0, 0, 30, 100));
		assertArrayEquals(new String[] { "", "a ", "Supercalifragilistic ", "b " },
				(String[]) GameHost.field(popup, "textLines"));
	}

	/** A new text starts afresh: its images are the ones added after it. */
	@Test
	public void popupTextReplacesTheImages() {
		PopupTextComponent popup = new PopupTextComponent();
		popup.setText("one \\i two");
		popup.addImage(IMAGE);
		popup.setText("three \\i four");
		popup.addImage(OTHER_IMAGE);
		assertEquals(OTHER_IMAGE, ((int[]) GameHost.field(popup, "imagesResIds"))[0]);
	}

	/** An image that makes the text overflow shows the down arrow. */
	@Test
	public void anImageThatOverflowsShowsTheDownArrow() {
		PopupTextComponent popup = new PopupTextComponent();
		popup.setText("one");
		assertFalse(((ScreenElement) GameHost.field(popup, "arrowDown")).isVisible());
		popup.addImage(IMAGE);
		assertTrue(((ScreenElement) GameHost.field(popup, "arrowDown")).isVisible());
	}

	/** The layout's result, or a timeout if the wrapping loops (a daemon thread keeps it). */
	private static <T> T ends(Callable<T> layout) throws Exception {
		FutureTask<T> task = new FutureTask<>(layout);
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.start();
		return task.get(20, TimeUnit.SECONDS);
	}
}
