package com.garsazo.puzzle_f2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Graphics as the game's drawing code uses it, on a bitmap-backed canvas.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {

	private final Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
	private final Graphics g = new Graphics();

	/**
	 * Anchors as BitmapFont, ScreenElement and GameCanvas read them: 0x40 left, 4 centre, 2 right;
	 * 0x20 top, 0x10 centre, 8 bottom; the scaled draw places the scaled size the same way.
	 */
	@Test
	public void anchorsPlaceTheImage() throws Exception {
		Image image = Image.createImage("/assets/big/images/android/help_gs_b.png");
		int w = image.getWidth();
		int h = image.getHeight();
		int[][] anchorAndTopLeft = { { 0x40 | 0x20, 100, 100 }, { 4 | 0x10, 100 - w / 2, 100 - h / 2 },
				{ 2 | 8, 100 - w, 100 - h }, { 0x40 | 8, 100, 100 - h }, { 2 | 0x20, 100 - w, 100 } };
		for (int[] c : anchorAndTopLeft) {
			bitmap.eraseColor(Color.TRANSPARENT);
			g.setCanvas(new Canvas(bitmap));
			g.drawImage(image, 100, 100, c[0]);
			Bitmap expected = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
			new Canvas(expected).drawBitmap(image.getBitmap(), c[1], c[2], null);
			assertTrue("anchor " + c[0], bitmap.sameAs(expected));
		}

		bitmap.eraseColor(Color.TRANSPARENT);
		g.setCanvas(new Canvas(bitmap));
		g.drawImageScaled(image, 100, 100, 4 | 0x10, 1.5f);
		Bitmap expected = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		new Canvas(expected).drawBitmap(image.getBitmap(), null,
				new RectF(100 - w * 0.75f, 100 - h * 0.75f, 100 + w * 0.75f, 100 + h * 0.75f),
				new Paint(Paint.FILTER_BITMAP_FLAG));
		assertTrue("scaled", bitmap.sameAs(expected));
	}

	/**
	 * setClip and clipRect set the clip absolutely (BitmapFont clips each glyph with clipRect and
	 * sets the caller's clip back with setClip): a larger rectangle replaces a smaller one.
	 */
	@Test
	public void aNewClipReplacesTheOldOne() {
		g.setCanvas(new Canvas(bitmap));
		g.clipRect(10, 10, 5, 5);
		g.setColor(0x0000FF);
		g.fillRect(0, 0, 200, 200);
		assertEquals(Color.BLUE, bitmap.getPixel(12, 12));
		assertEquals(Color.TRANSPARENT, bitmap.getPixel(100, 100));

		g.setClip(0, 0, 200, 200);
		g.fillRect(0, 0, 200, 200);
		assertEquals(Color.BLUE, bitmap.getPixel(100, 100));

		g.clipRect(50, 50, 10, 10);
		g.clipRect(150, 150, 10, 10);
		g.setColor(0xFF0000);
		g.fillRect(0, 0, 200, 200);
		assertEquals(Color.RED, bitmap.getPixel(155, 155));
	}

	/** 0xRRGGBB colours are opaque; 0xAARRGGBB ones (the in-game menu's 0x8A93EAF1 veil) are translucent. */
	@Test
	public void colorsWithoutAlphaAreOpaque() {
		bitmap.eraseColor(Color.WHITE);
		g.setCanvas(new Canvas(bitmap));
		g.setColor(0x123456);
		g.fillRect(0, 0, 10, 10);
		assertEquals(0xFF123456, bitmap.getPixel(5, 5));

		g.setColor(0x8A93EAF1);
		g.fillRect(20, 20, 10, 10);
		int pixel = bitmap.getPixel(25, 25);
		float alpha = 0x8A / 255f;
		assertEquals(0x93 * alpha + 255 * (1 - alpha), Color.red(pixel), 2);
		assertEquals(0xEA * alpha + 255 * (1 - alpha), Color.green(pixel), 2);
		assertEquals(0xF1 * alpha + 255 * (1 - alpha), Color.blue(pixel), 2);
	}
}
