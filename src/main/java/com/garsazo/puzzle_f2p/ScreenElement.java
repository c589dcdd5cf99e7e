/*
 * Draws and tracks one on-screen item whose kind is picked by a type code: a tiled or moving
 * image, a sprite animation, a bitmap-font label or text block, a solid rectangle, or a popup
 * window with wrapped text and inline help images. The static factories fill the fields each kind
 * needs and the size in rect, and most then call computeRectBasedOnAnchorAndDrawPosition to turn
 * the anchor into an offset from (x, y). paint dispatches on type, update moves images and steps
 * sprites, and the bounds getters derive screen space from rect, scale and position. For popups,
 * initPopup (run by the factory) must fill textLines and the per-image line counts before
 * paintPopup or getPopupComponentHeight read them.
 */
package com.garsazo.puzzle_f2p;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;

import java.util.Vector;

public class ScreenElement {
	/**
	 * Help images for popups when GameCanvas.isGS is false; the nth "\i" marker in popup text
	 * draws the nth entry.
	 */
	private static final int[] imagesResIds = new int[] {
		Parameters.RES_ID_IMAGE_HELP_END_TILE,
		Parameters.RES_ID_IMAGE_HELP_COLLAPSIBLE_TILE,
		Parameters.RES_ID_IMAGE_HELP_BLUE_SWITCH,
		Parameters.RES_ID_IMAGE_HELP_RED_SWITCH,
		Parameters.RES_ID_IMAGE_HELP_GHOST_BLOCK,
		Parameters.RES_ID_IMAGE_HELP_MIRROR_BLOCK,
		Parameters.RES_ID_IMAGE_HELP_TELEPORT,
		Parameters.RES_ID_IMAGE_HELP_LASER,
		Parameters.RES_ID_IMAGE_HELP_BLOCKS
	};
	
	/**
	 * Used instead of imagesResIds when GameCanvas.isGS is true; its first nine entries are the
	 * same and seven more follow.
	 */
	private static final int[] imagesResIdsPlay = new int[] {
		Parameters.RES_ID_IMAGE_HELP_END_TILE,
		Parameters.RES_ID_IMAGE_HELP_COLLAPSIBLE_TILE,
		Parameters.RES_ID_IMAGE_HELP_BLUE_SWITCH,
		Parameters.RES_ID_IMAGE_HELP_RED_SWITCH,
		Parameters.RES_ID_IMAGE_HELP_GHOST_BLOCK,
		Parameters.RES_ID_IMAGE_HELP_MIRROR_BLOCK,
		Parameters.RES_ID_IMAGE_HELP_TELEPORT,
		Parameters.RES_ID_IMAGE_HELP_LASER,
		Parameters.RES_ID_IMAGE_HELP_BLOCKS,
		Parameters.RES_ID_HELP_DPAD,
		Parameters.RES_ID_HELP_OUYA_O,
		Parameters.RES_ID_HELP_OUYA_U,
		Parameters.RES_ID_HELP_OUYA_A,
		Parameters.RES_ID_IMAGE_HELP_ZOOM,
		Parameters.RES_ID_HELP_OUYA_Y,
		Parameters.RES_ID_HELP_SWITCH_GHOST
	};
	
	/**
	 * Text-line heights each inline image reserves, written by splitToLines and read when painting
	 * and measuring; slots for images with no marker stay zero.
	 */
	private int imagesLinesNo [] = new int [imagesResIds.length];
	private int imagesLinesNoPLay [] = new int [imagesResIdsPlay.length];
	
	/**
	 * Indexed by ResourceManager.currentRersolution, so that value must lie in 0..3; the popup
	 * uses it both as font size and as line height.
	 */
	public static final float TEXT_SIZE [] = {12.0f, 20.0f, 20.0f, 10.0f};
	public static final int TEXT_COLOR = 0xFF000000;
	public static final Paint.Style TEXT_STYLE = Paint.Style.FILL;
	public static final Paint.Align TEXT_ALIGN = Paint.Align.LEFT;
	
	private static final int BORDER_MARGIN = 4;
	
	/**
	 * Vertical nudges for the popup border images, indexed by resolution like TEXT_SIZE.
	 */
	private static final int TOP_BORDER_OFFSET_Y[] = {4, 16, 16, 4};
	private static final int BOTTOM_BORDER_OFFSET_Y[] = {0, -10, -10, 0};
	
	private static final int BORDER_COLOR = 0xFFFF5401;
	/**
	 * Static, so all popups share one gradient and each createPopupWindowScreenElement call
	 * replaces it.
	 */
	private static Gradient borderGradient;
	
	/**
	 * Subtypes are only stored and handed back by getTextSubtype.
	 */
	public static final int TEXT_LABEL_SUBTYPE_LSFK = 0;
	public static final int TEXT_LABEL_SUBTYPE_RSFK = 1;
	public static final int TEXT_LABEL_SUBTYPE_MENUITEM = 2;
	public static final int TEXT_LABEL_SUBTYPE_NONE = 3;
	
	/**
	 * Type codes that paint and update switch on.
	 */
	public static final int TYPE_IMAGE = 0;
	public static final int TYPE_SPRITE = 1;
	public static final int TYPE_TEXT_LABEL = 2;
	public static final int TYPE_TEXT = 3;
	public static final int TYPE_POPUP_WINDOW = 4;
	public static final int TYPE_SOLID_COLOR = 5;
	
	private int offsetY;
	/**
	 * Pixels an image moves per step; update steps only when one of them is non-zero.
	 */
	private int dx, dy;
	private int startOffsetX, startOffsetY;
	/**
	 * currentDelayMs counts down by update's delta and is reset to delayMs after each step.
	 */
	private int delayMs, currentDelayMs ;
	
	private int numHoizontalRepats;
	private int numVerticalRepeats;
	
	private int anchor;
	
	private int textSubtype;
	private boolean paintBorder;
	private int type;
	private int imageResId;
	private BitmapFont font;
	private Typeface fontTypeface;
	private String[] textLines;
	private String text;
	private int color;
	// relative to x,y
	private int[] rect = new int[4];
	// position of top left corner in screen space
	private int[] rectInScreenSpace = new int[4];
	private int x, y;
	private int id;
	private boolean itemSelected;
	
	private boolean visible;
	
	private MSimpleAnimationPlayer player;
	private float scale;

	/**
	 * Every element starts visible at scale 1, with rect all zeros until a factory sets it.
	 */
	private ScreenElement(int type, int x, int y) {
		this.type = type;
		this.visible = true;
		this.x = x;
		this.y = y;
		this.scale = 1f;
	}
	
	public static ScreenElement createTextLabelScreenElement(String text, BitmapFont font, 
			int x, int y, int anchor, int subtype) {
		ScreenElement el = new ScreenElement(TYPE_TEXT_LABEL, x, y);
		el.textSubtype = subtype;
		el.font = font;
		el.text = text;
		el.anchor = anchor;
		// Label width comes from the font's measured text and height from its font size; the
		// anchor then shifts the rect.
		el.rect[2] = el.font.getTextWidth(text);
		el.rect[3] = el.font.getFontSize();
		el.computeRectBasedOnAnchorAndDrawPosition();
		return el;
	}
	
	/**
	 * rect[1] set here is overwritten by the anchor step when the vertical centre or bottom bit is
	 * set.
	 */
	public void setNewDimension(int newWidth, int newHeight, int yPosition)
	{
		this.rect[1] = yPosition;
		this.rect[2] = newWidth;
		this.rect[3] = newHeight;
		computeRectBasedOnAnchorAndDrawPosition();
	}
	
	public static ScreenElement createTextScreenElement(String[] textLines, BitmapFont font, 
			int x, int y, int anchor) {
		ScreenElement el = new ScreenElement(TYPE_TEXT, x, y);
		el.textLines = textLines;
		el.font = font;
		el.anchor = anchor;
		// Width becomes the widest line and height the line count times the font size.
		el.computeWidthAndHeightBasedOnTextLines();
		el.computeRectBasedOnAnchorAndDrawPosition();
		return el;
	}
	
	public static ScreenElement createImageScreenElement(int imageResId, int x, int y, int anchor,
			int numHoizontalRepats, int numVerticalRepeats, int dx, int dy, 
			int startOffsetX, int startOffsetY, int delayMs) {
		ScreenElement el = new ScreenElement(TYPE_IMAGE, x, y);
		el.imageResId = imageResId;
		el.anchor = anchor;
		el.numVerticalRepeats = numVerticalRepeats;
		el.numHoizontalRepats = numHoizontalRepats;
		// Size covers all tiles, e.g. a 32 px wide image repeated 3 times gives a width of 96.
		el.rect[2] = GameCanvas.getInstance().getImageWidth(imageResId)*numHoizontalRepats;
		el.rect[3] = GameCanvas.getInstance().getImageHeight(imageResId)*numVerticalRepeats;
		el.computeRectBasedOnAnchorAndDrawPosition();
		el.dx = dx;
		el.dy = dy;
		el.startOffsetX = startOffsetX;
		el.startOffsetY = startOffsetY;
		el.delayMs = delayMs;
		// Starting at the full delay means the first move comes only after delayMs has passed.
		el.currentDelayMs = delayMs;
		return el;
	}
	
	public static ScreenElement createImageScreenElement(int imageResId, int x, int y, int anchor) {
		return createImageScreenElement(imageResId, x, y, anchor, 1, 1, 0,0,0,0, 0);
	}
	
	public static ScreenElement createSpriteScreenElement(MSpriteData spriteData, int animationId, 
			int x, int y) {
		ScreenElement el = new ScreenElement(TYPE_SPRITE, x, y);
		el.player = new MSimpleAnimationPlayer(spriteData, x, x);
		// Position is set explicitly on the player so it matches (x, y).
		el.player.setSpriteX(x);
		el.player.setSpriteY(y);
		// A negative animationId keeps whatever animation the player starts with.
		if (animationId >= 0) {
			el.player.setAnimation(animationId);
		}
		// Bounds come from the sprite's first collision rect; with none, rect stays zero and the
		// anchor is never applied.
		if (el.player.getNumberOfCollisionRect() > 0) {
			el.rect[0] = el.player.getCollisionRect(0)[0];
			el.rect[1] = el.player.getCollisionRect(0)[1];
			el.rect[2] = el.player.getCollisionRect(0)[2];
			el.rect[3] = el.player.getCollisionRect(0)[3];
		}
		return el;
	}
	
	public static ScreenElement createPopupWindowScreenElement(String text, int x, int y, int width, 
			int height) {
		ScreenElement el = new ScreenElement(TYPE_POPUP_WINDOW, x, y);
		// The spaced backslash-n tokens split into separate words; the leading one yields an empty
		// first line and the trailing one flushes the last line, which splitToLines would
		// otherwise drop.
		el.text = "\\n "+text+" \\n";
		// No anchor step runs, so rect[0] and rect[1] stay 0 and (x, y) is the popup's top-left
		// corner.
		el.rect[2] = width;
		el.rect[3] = height;
		el.initPopup();
		borderGradient = new Gradient(GradientDrawable.Orientation.TOP_BOTTOM, 0xFFD6DBBF, 0xFFFEFFE8);
		return el;
	}

	/**
	 * Wraps to getWidth(), which is rect[2] times scale, so text and size must be set first.
	 */
	public void initPopup() {
		// create typeface
		fontTypeface = Typeface.createFromAsset(GameCanvas.getInstance().getContext().getAssets(), "fonts/comic.ttf");
		// create text lines
		String[] words = Utils.splitString(text, ' ');
		textLines = splitToLines(words, getWidth());
	}
	
	/**
	 * Greedy word wrap measured with the same typeface, size and alignment that paintPopup draws
	 * with. "\n" closes the current line; "\i" closes it, adds a marker line and records how many
	 * line heights its image needs. Words after the last break are stored only if overflow pushes
	 * them out, hence the trailing marker from the factory.
	 */
	private String[] splitToLines(String[] words, int width) {
		Vector<String> tmpLines = new Vector<String>();
		String line = "";
		Paint paint = new Paint();
		paint.setTypeface(fontTypeface);
		paint.setStyle(TEXT_STYLE);
		paint.setColor(TEXT_COLOR);
		paint.setTextSize(TEXT_SIZE[ResourceManager.currentRersolution]);
		paint.setTextAlign(TEXT_ALIGN);
		// create tmp lines
		float[] w = null;
		// Indexes the active image array, so the text may hold no more "\i" markers than that
		// array has entries.
		int imageCounter = 0;
		for (int i = 0; i < words.length; i++) {
			if (words[i].equals("\\n")) {
				tmpLines.add(line);
				line = "";
				continue;
			} else if (words[i].equals("\\i")) {
				tmpLines.add(line);
				line = "";
				tmpLines.add("\\i");
				
				// Reserved lines are image height divided by text size, plus one, truncated: a 50
				// px image at size 20 gives 2.5 + 1, stored as 3.
				if(GameCanvas.isGS)
					imagesLinesNoPLay[imageCounter] = (int) ((ResourceManager.getInstance().getImage(GameCanvas.isGS ? imagesResIdsPlay[imageCounter] : imagesResIds[imageCounter]).getHeight() / TEXT_SIZE[ResourceManager.currentRersolution]) + 1);
				else
					imagesLinesNo[imageCounter] = (int) ((ResourceManager.getInstance().getImage(GameCanvas.isGS ? imagesResIdsPlay[imageCounter] : imagesResIds[imageCounter]).getHeight() / TEXT_SIZE[ResourceManager.currentRersolution]) + 1);
				
				imageCounter ++;
				continue;
			}
			// Each word keeps its trailing space, and every character width of the whole line is
			// summed again below.
			line = line + words[i] + " ";
			w = new float[line.length()];
			paint.getTextWidths(line, w);
			float widthAll = 0;
			for (int c = 0; c < w.length; c++) {
				widthAll += w[c];
				// When the running width reaches the limit, the last word and its trailing space
				// are dropped, the shorter line is stored, and i-- makes the loop place that word
				// on a fresh line. A word alone on its line stays there, however wide.
				if (widthAll >= width && line.length() > words[i].length() + 1) {
					// word does not fit: close the line and handle the word again
					line = line.substring(0, line.length() - words[i].length() - 1);
					i--;
					tmpLines.add(line);
					line = "";
					break;
				}
			}
		}
		// copy tmplines in array
		String[] result = new String[tmpLines.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = tmpLines.elementAt(i);
		}
		return result;
	}
	
	public static ScreenElement createSolidColorScreenElement(int color, int x, int y, int widht, 
			int height, int anchor) {
		ScreenElement el = new ScreenElement(TYPE_SOLID_COLOR, x, y);
		el.color = color;
		el.rect[2] = widht;
		el.rect[3] = height;
		el.anchor = anchor;
		el.computeRectBasedOnAnchorAndDrawPosition();
		return el;
	}
	
	/**
	 * Draws at the element's own stored position.
	 */
	public synchronized void paint(Graphics g) {
		paint(g, x, y);
	}
		
	/**
	 * _x and _y replace the stored position for every type except popups, which paint at the x and
	 * y fields.
	 */
	public synchronized void paint(Graphics g, int _x, int _y) {
		if (!visible) {
			return;
		}
		switch (type) {
		case TYPE_SOLID_COLOR:
			g.setColor(color);
			// Only solid rectangles add the rect offset here; the other kinds pass the anchor to
			// their drawing routine instead.
			g.fillRect(rect[0] + _x, rect[1] + _y, rect[2], rect[3]);
			break;
		case TYPE_IMAGE:
			// Resets the clip to the whole canvas, since paintPopup leaves it set to the popup
			// area.
			g.setClip(0, 0, GameCanvas.getInstance().getWidth(), GameCanvas.getInstance().getHeight());
			GameCanvas.getInstance().drawImageId(g, imageResId, _x, _y, anchor, scale);
			if (paintBorder) {
				g.setColor(BORDER_COLOR);
				float w = ResourceManager.getInstance().getImage(imageResId).getWidth();
				float h = ResourceManager.getInstance().getImage(imageResId).getHeight();
				g.drawRect(((float)_x - w / 2.0f)/scale, ((float)_y - h / 2.0f)/scale, w*scale, h*scale);
			}
			break;
		case TYPE_TEXT_LABEL:
			font.paintString(g, text, _x, _y,anchor, scale);
			break;
		case TYPE_TEXT:
			font.paintText(g, textLines, _x, _y,anchor, scale);
			break;
		case TYPE_SPRITE:
			// The sprite is moved to the draw position on every paint, overriding setPosition
			// until the next one.
			player.setSpriteX(_x);
			player.setSpriteY(_y);
			player.drawFrameScaled(g, scale);
			break;
		case TYPE_POPUP_WINDOW:
			paintPopup(g);
			break;
		}
	}
	
	private void paintPopupBackground(Graphics g) {
		
		// The gradient covers the popup plus BORDER_MARGIN on every side, and the border images
		// are placed around that box.
		borderGradient.setBounds(x - BORDER_MARGIN, y - BORDER_MARGIN, getWidth() + 2*BORDER_MARGIN, getHeight() + 2*BORDER_MARGIN);
		borderGradient.paint(g);
		int borderLeftW = ResourceManager.getInstance().getImage(Parameters.RES_ID_IMAGE_BORDER_LEFT).getWidth();
		// When scaled, only the vertical border nudge and the left-border width are multiplied by
		// scale; the other coordinates stay unscaled.
		if (scale == 1.0f) {
			g.drawImage(ResourceManager.getInstance().getImage(Parameters.RES_ID_IMAGE_BORDER_LEFT), x - BORDER_MARGIN, 
				y- BORDER_MARGIN + TOP_BORDER_OFFSET_Y[ResourceManager.currentRersolution], 34);
		} else {
			g.drawImageScaled(ResourceManager.getInstance().getImage(Parameters.RES_ID_IMAGE_BORDER_LEFT), x - BORDER_MARGIN, 
					(int)(y- BORDER_MARGIN + TOP_BORDER_OFFSET_Y[ResourceManager.currentRersolution]*scale), 34, scale);
		}
		if (scale == 1.0f) {
			g.drawImage(ResourceManager.getInstance().getImage(Parameters.RES_ID_IMAGE_BORDER_RIGHT), x+ getWidth(), 
					y- BORDER_MARGIN + TOP_BORDER_OFFSET_Y[ResourceManager.currentRersolution], 96);
		} else {
			g.drawImageScaled(ResourceManager.getInstance().getImage(Parameters.RES_ID_IMAGE_BORDER_RIGHT), x+ getWidth(), 
					(int)(y- BORDER_MARGIN + TOP_BORDER_OFFSET_Y[ResourceManager.currentRersolution]*scale), 96, scale);
		}
		if (scale == 1.0f) {
			g.drawImage(ResourceManager.getInstance().getImage(Parameters.RES_ID_IMAGE_BORDER_TOP), x- BORDER_MARGIN-borderLeftW, 
					y- BORDER_MARGIN + TOP_BORDER_OFFSET_Y[ResourceManager.currentRersolution], 72);
		} else {
			g.drawImageScaled(ResourceManager.getInstance().getImage(Parameters.RES_ID_IMAGE_BORDER_TOP), 
					(int)(x- BORDER_MARGIN-borderLeftW*scale), 
					(int)(y- BORDER_MARGIN + TOP_BORDER_OFFSET_Y[ResourceManager.currentRersolution]*scale), 72, scale);
		}
		if (scale == 1f) {
			g.drawImage(ResourceManager.getInstance().getImage(Parameters.RES_ID_IMAGE_BORDER_BOTTOM), x- BORDER_MARGIN - borderLeftW, 
					y+ getHeight() + BOTTOM_BORDER_OFFSET_Y[ResourceManager.currentRersolution], 96);
		} else {
			g.drawImageScaled(ResourceManager.getInstance().getImage(Parameters.RES_ID_IMAGE_BORDER_BOTTOM), 
					(int)(x- BORDER_MARGIN - borderLeftW*scale), 
					(int)(y+ getHeight() + BOTTOM_BORDER_OFFSET_Y[ResourceManager.currentRersolution]*scale), 96, scale);
		}
	}
	
	private void paintPopup(Graphics g) {
		// paint borders rectangle
		paintPopupBackground(g);
		// paint texts
		g.setFont(fontTypeface, TEXT_STYLE, TEXT_COLOR, TEXT_SIZE[ResourceManager.currentRersolution], TEXT_ALIGN);
		int imageCounter = 0;
		int offset = 0;
		int absoluteImageOffset = 0;
		for (int i = 0; i < textLines.length; i++) {
			// Reapplied each line so text shifted by offsetY outside the popup is cut off.
			g.setClip(x, y, getWidth(), getHeight());
			if (textLines[i].equals("\\i")) {
				offset = y + (int)(i * TEXT_SIZE[ResourceManager.currentRersolution]) + offsetY;
				// move down by half of the lines the image takes
				if(GameCanvas.isGS)
				{
					offset+= imagesLinesNoPLay[imageCounter] * TEXT_SIZE[ResourceManager.currentRersolution]/2;
				}
				else
				{
					offset+= imagesLinesNo[imageCounter] * TEXT_SIZE[ResourceManager.currentRersolution]/2;
				}
				offset += absoluteImageOffset;
				if (scale == 1.0f) {
					g.drawImage(
							ResourceManager.getInstance().getImage(GameCanvas.isGS ? imagesResIdsPlay[imageCounter] : imagesResIds[imageCounter]),
							x+getWidth()/2, 
							offset, 
							20
					);
				} else {
					g.drawImageScaled(
							ResourceManager.getInstance().getImage(GameCanvas.isGS ? imagesResIdsPlay[imageCounter] : imagesResIds[imageCounter]),
							x+getWidth()/2, 
							offset, 
							20,
							1.0f
					);
				}
				// following lines are shifted by the image height
				if(GameCanvas.isGS)
					absoluteImageOffset += imagesLinesNoPLay[imageCounter] * TEXT_SIZE[ResourceManager.currentRersolution];
				else
					absoluteImageOffset += imagesLinesNo[imageCounter] * TEXT_SIZE[ResourceManager.currentRersolution];
				imageCounter ++;
			} else {
				// Text starts at the popup's left edge with no inner margin.
				g.drawSystemString(textLines[i], x, 
						y + (int)(i * TEXT_SIZE[ResourceManager.currentRersolution]) + offsetY + absoluteImageOffset);
			}
		}
	
	}
	
	/**
	 * With delayMs 50 and delta 16 the counter runs 34, 18, 2, -14, so the image moves on the
	 * fourth call; past the right or bottom canvas edge it jumps back to the start offset.
	 */
	public void update(int delta) {
		switch (type) {
		case TYPE_IMAGE:
			currentDelayMs -= delta;
			if (currentDelayMs < 0 && (dx != 0 || dy != 0)) {
				currentDelayMs = delayMs;
				x += dx;
				y += dy;
				if (x > GameCanvas.getInstance().getWidth()) {
					x = startOffsetX;
				}
				if (y > GameCanvas.getInstance().getHeight()) {
					y = startOffsetY;
				}
			}
			break;
		case TYPE_SPRITE:
			player.update();
			break;
		}
	}
	
	public void setFont(BitmapFont font) {
		
	}

	/**
	 * Size is reset to a single image, dropping any repeat counts.
	 */
	public void setImage(int imageId) {
		imageResId = imageId;
		rect[2] = GameCanvas.getInstance().getImageWidth(imageResId);
		rect[3] = GameCanvas.getInstance().getImageHeight(imageResId);
		computeRectBasedOnAnchorAndDrawPosition();
	}
	
	public void setVisible(boolean v) {
		visible = v;
	}
	
	public boolean isVisible() { return visible; }
	
	/**
	 * Recomputed on each call into one shared array, so a caller keeping it sees later changes.
	 */
	public int[] getRectInScreenSpace() {
		updateRectInScreenSpace();
		return rectInScreenSpace;
	}
	
	public void updateRectInScreenSpace() {
		// Scale applies to offset and size around an unscaled position: rect {-16, -16, 32, 32},
		// scale 2 and x 100 give left 68 and width 64.
		rectInScreenSpace[0] = x + (int)(rect[0]*scale);
		rectInScreenSpace[1] = y + (int)(rect[1]*scale);
		rectInScreenSpace[2] = (int)(rect[2]*scale);
		rectInScreenSpace[3] = (int)(rect[3]*scale);
	}

	/**
	 * Bit 4 centres the element horizontally on x, bit 2 puts x at its right edge, bit 0x10
	 * centres it vertically on y and bit 8 puts y at its bottom; with neither bit of a pair set,
	 * the existing offset is kept, which is 0 from construction. Width 60 with bit 4 gives rect[0]
	 * = -30.
	 */
	public void computeRectBasedOnAnchorAndDrawPosition() {
		// horizontal anchor bits
		if ((anchor&4) != 0) {
			rect[0] = -rect[2] / 2;
		} else if ((anchor&2) != 0) {
			rect[0] = -rect[2];
		}
		// vertical anchor bits
		if ((anchor&0x10) != 0) {
			rect[1] = -rect[3] / 2;
		} else if ((anchor&8) !=0 ) {
			rect[1] = -rect[3];
		}
	}
	
	/**
	 * Width only grows from its current value, so shorter replacement lines keep the earlier
	 * width.
	 */
	private void computeWidthAndHeightBasedOnTextLines() {
		for (int i = 0; i < textLines.length; i++) {
			int width = font.getTextWidth(textLines[i]);
			if (width > rect[2]) {
				rect[2] = width;
			}
		}
		rect[3] = textLines.length * font.getFontSize();
	}
	
	/**
	 * Changes only the string; no size is recomputed and a popup is not rewrapped.
	 */
	public void setText(String text) {
		this.text = text;
	}
	
	public void setText(String[] lines) {
		this.textLines = lines;
		computeWidthAndHeightBasedOnTextLines();
		computeRectBasedOnAnchorAndDrawPosition();
	}
	
	public void setPosition(int x, int y) {
		setPositionX(x);
		setPositionY(y);
	}
	
	/**
	 * Keeps a sprite's player in step with the element's position.
	 */
	public void setPositionX(int x) {
		this.x = x;
		if (type==TYPE_SPRITE) {
			player.setSpriteX(x);
		}
	}

	public void setPositionY(int y) {
		this.y = y;
		if (type==TYPE_SPRITE) {
			player.setSpriteY(y);
		}
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * Places the unscaled rect top at top: with rect[1] = -20, setTop(100) sets y to 120.
	 */
	public void setTop(int top) {
		setPositionY(top - rect[1]);
	}
	
	/**
	 * With rect[1] = -20 and height 40, setBottom(200) sets y to 180, so the rect spans 160 to
	 * 200.
	 */
	public void setBottom(int bottom) {
		setPositionY(bottom - rect[3] - rect[1]);
	}
	
	public void setRepeatCount(int numHorizontalRepeats, int numVerticalRepeats) {
		this.numHoizontalRepats = numHorizontalRepeats;
		this.numVerticalRepeats = numVerticalRepeats;
		this.rect[2] = GameCanvas.getInstance().getImageWidth(imageResId) * numHorizontalRepeats;
		this.rect[3] = GameCanvas.getInstance().getImageHeight(imageResId) * numVerticalRepeats;
		computeRectBasedOnAnchorAndDrawPosition();		
	}
	
	public void setAnchor(int anchor) {
		this.anchor = anchor;
		computeRectBasedOnAnchorAndDrawPosition();
	}
	
	public MSimpleAnimationPlayer getPlayer() { return player; }
	public int getPositionX() {return x;}
	public int getPositionY() {return y;}
	/**
	 * These getters all go through getRectInScreenSpace, so they include scale and recompute on
	 * each call.
	 */
	public int getWidth() { return getRectInScreenSpace()[2]; }
	public int getHeight() { return getRectInScreenSpace()[3]; }
	public int getLeft() { return getRectInScreenSpace()[0]; }
	public int getRight() { return getRectInScreenSpace()[0] + getWidth(); }
	public int getTop() { return getRectInScreenSpace()[1]; }
	public int getBottom() { return getRectInScreenSpace()[1] + getHeight(); }
	public int getCenterX() { return getLeft() + getWidth() / 2; }
	public int getCenterY() { return getTop() + getHeight() / 2; }
	public int getId() { return id; }
	public BitmapFont getFont() { return font; }
	public int getType() { return type; }
	public int getTextSubtype() { return textSubtype; }

	public void setSelected(boolean itemSelected) {
		this.itemSelected = itemSelected;
	}
	
	public boolean isSelected() {
		return itemSelected;
	}
	
	/**
	 * Shifts every popup line and image vertically; paintPopup is its only reader.
	 */
	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}
	
	public int getOffsetY() { return offsetY; }
	
	/**
	 * Sums the line heights reserved by every image slot, zero for unused ones, plus one line
	 * height per entry of textLines, including the "\i" marker lines.
	 */
	public int getPopupComponentHeight()
	{
		int result = 0;
		if(GameCanvas.isGS)
			for(int i = 0; i < imagesLinesNoPLay.length; i++)
				result +=  imagesLinesNoPLay[i] * TEXT_SIZE[ResourceManager.currentRersolution];
		else
			for(int i = 0; i < imagesLinesNo.length; i++)
				result +=  imagesLinesNo[i] * TEXT_SIZE[ResourceManager.currentRersolution];
		
		result += (int)(textLines.length * TEXT_SIZE[ResourceManager.currentRersolution]);
		return result;
	}

	/**
	 * Only image elements draw this border.
	 */
	public void setPaintBorder(boolean paintBorder) {
		this.paintBorder = paintBorder;
	}

	/**
	 * Nothing is recomputed here; scale is applied when bounds are read and when drawing, and
	 * popup text keeps the wrap made at initPopup.
	 */
	public void setScale(float scale) {
		this.scale = scale;
	}
	
	public float getScale() { return scale; }

}
