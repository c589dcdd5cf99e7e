package com.garsazo.puzzle_f2p;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

/**
 * Draws on the Canvas of the current frame. Anchors are read as the rest of the code reads them:
 * horizontal 0x40 left, 4 centre, 2 right; vertical 0x20 top, 0x10 centre, 8 bottom; a missing
 * bit counts as left or top, so 96 is top-left and 20 the centre.
 * <p>
 * The clip is set absolutely by setClip and clipRect alike; a new one replaces the old one. It
 * is kept in canvas pixels, as the canvas transform stood when it was set, and applied around
 * each draw call, so a caller may save, scale and restore the canvas itself in between.
 */
public class Graphics {

	/**
	 * Only GameMenu uses these, for texts it means to centre: TOP|LEFT (20) centres a text on the
	 * point, BOTTOM|LEFT (36) centres it horizontally below the point.
	 */
	public static final int LEFT = 4;
	public static final int TOP = 0x10;
	public static final int BOTTOM = 0x20;

	private Canvas canvas;

	private final Paint shapePaint = new Paint();
	private final Paint imagePaint = new Paint();
	private final Paint textPaint = new Paint();

	private int clipX, clipY, clipWidth, clipHeight;
	/** the clip in canvas pixels */
	private final RectF clipOnCanvas = new RectF();
	/** true when the clip covers the whole canvas, so draw calls need no clipping */
	private boolean clipCoversCanvas;

	private final Matrix matrix = new Matrix();
	private final Matrix inverse = new Matrix();
	private final RectF rect = new RectF();

	public Graphics() {
		imagePaint.setFilterBitmap(true);
		textPaint.setAntiAlias(true);
	}

	/**
	 * Starts a frame on c; the clip is the whole canvas.
	 */
	public void setCanvas(Canvas c) {
		canvas = c;
		setClip(0, 0, c.getWidth(), c.getHeight());
	}

	public Canvas getCanvas() {
		return canvas;
	}

	/**
	 * A colour whose top byte is 0 (0xRRGGBB) is opaque; any other top byte is its alpha.
	 */
	public void setColor(int color) {
		if ((color & 0xFF000000) == 0) {
			color |= 0xFF000000;
		}
		shapePaint.setColor(color);
	}

	/**
	 * Sets how drawSystemString draws.
	 */
	public void setFont(Typeface typeface, Paint.Style style, int color, float size, Paint.Align align) {
		textPaint.setTypeface(typeface);
		textPaint.setStyle(style);
		textPaint.setColor(color);
		textPaint.setTextSize(size);
		textPaint.setTextAlign(align);
	}

	@SuppressWarnings("deprecation")
	public void setClip(int x, int y, int width, int height) {
		clipX = x;
		clipY = y;
		clipWidth = width;
		clipHeight = height;
		canvas.getMatrix(matrix);
		rect.set(x, y, x + width, y + height);
		matrix.mapRect(clipOnCanvas, rect);
		clipCoversCanvas = clipOnCanvas.left <= 0 && clipOnCanvas.top <= 0
				&& clipOnCanvas.right >= canvas.getWidth()
				&& clipOnCanvas.bottom >= canvas.getHeight();
	}

	/**
	 * Same as setClip: the rectangle replaces the clip, it is not intersected with it.
	 */
	public void clipRect(int x, int y, int width, int height) {
		setClip(x, y, width, height);
	}

	public int getClipX() {
		return clipX;
	}

	public int getClipY() {
		return clipY;
	}

	public int getClipWidth() {
		return clipWidth;
	}

	public int getClipHeight() {
		return clipHeight;
	}

	public void fillRect(int x, int y, int width, int height) {
		boolean clipped = beginDraw();
		shapePaint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + width, y + height, shapePaint);
		endDraw(clipped);
	}

	/**
	 * Outlines the rectangle in the current colour.
	 */
	public void drawRect(float x, float y, float width, float height) {
		boolean clipped = beginDraw();
		shapePaint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x, y, x + width, y + height, shapePaint);
		endDraw(clipped);
	}

	public void drawImage(Image image, int x, int y, int anchor) {
		int width = image.getWidth();
		int height = image.getHeight();
		boolean clipped = beginDraw();
		// whole pixels, so that a centred odd-sized image is not drawn between two pixels
		canvas.drawBitmap(image.getBitmap(), x + (int) anchorOffsetX(anchor, width),
				y + (int) anchorOffsetY(anchor, height), imagePaint);
		endDraw(clipped);
	}

	/**
	 * Draws the image scaled by scale; the anchor places the scaled image at x, y.
	 */
	public void drawImageScaled(Image image, int x, int y, int anchor, float scale) {
		float width = image.getWidth() * scale;
		float height = image.getHeight() * scale;
		float left = x + anchorOffsetX(anchor, width);
		float top = y + anchorOffsetY(anchor, height);
		boolean clipped = beginDraw();
		rect.set(left, top, left + width, top + height);
		canvas.drawBitmap(image.getBitmap(), null, rect, imagePaint);
		endDraw(clipped);
	}

	/**
	 * Draws ARGB pixels, scanlength apart per row, with the top-left corner at x, y.
	 */
	@SuppressWarnings("deprecation")
	public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width,
			int height, boolean processAlpha) {
		boolean clipped = beginDraw();
		canvas.drawBitmap(rgbData, offset, scanlength, x, y, width, height, processAlpha,
				imagePaint);
		endDraw(clipped);
	}

	/**
	 * Draws text with the typeface set by setFont; y is the baseline.
	 */
	public void drawSystemString(String text, int x, int y) {
		boolean clipped = beginDraw();
		canvas.drawText(text, x, y, textPaint);
		endDraw(clipped);
	}

	private static float anchorOffsetX(int anchor, float width) {
		if ((anchor & 4) != 0) {
			return -width / 2;
		} else if ((anchor & 2) != 0) {
			return -width;
		}
		return 0;
	}

	private static float anchorOffsetY(int anchor, float height) {
		if ((anchor & 0x10) != 0) {
			return -height / 2;
		} else if ((anchor & 8) != 0) {
			return -height;
		}
		return 0;
	}

	/**
	 * Applies the clip for one draw call, in the coordinates of the canvas transform in force
	 * now. Returns whether endDraw must restore the canvas.
	 */
	@SuppressWarnings("deprecation")
	private boolean beginDraw() {
		if (clipCoversCanvas) {
			return false;
		}
		canvas.save();
		canvas.getMatrix(matrix);
		if (matrix.isIdentity()) {
			canvas.clipRect(clipOnCanvas);
		} else {
			matrix.invert(inverse);
			inverse.mapRect(rect, clipOnCanvas);
			canvas.clipRect(rect);
		}
		return true;
	}

	private void endDraw(boolean clipped) {
		if (clipped) {
			canvas.restore();
		}
	}
}
