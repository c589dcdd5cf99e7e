package com.garsazo.puzzle_f2p;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Plays the animations of an MSpriteData, one frame step per update call.
 * <p>
 * The tables as MSpriteLoader fills them are read this way:
 * animationTable holds {first frame, frame count} per animation; frameTable holds {pool frame,
 * delay in updates, x offset, y offset} per frame; frameTableIndex holds the first and last
 * framePoolTable index of each pool frame; framePoolTable holds four slots per entry. An entry
 * with flag bit 0 clear is an image clip: {clip index within the image, x, y, flags}, with the
 * image number in flag bits 3 to 7 and the flips in bits 1 (horizontal) and 2 (vertical). An
 * entry with flag bit 0 set and kind 4 in bits 1 to 3 is a collision rectangle: {index into
 * positionerRectangleClipPool, x, y, flags}, the pool holding {width, height}. Entries of other
 * kinds are not drawn. Offsets are relative to the sprite's draw position.
 * <p>
 * Images come from ResourceManager by the id in imageVector, so they follow its loading. Frames
 * are drawn straight on the canvas, ignoring the clip kept by Graphics.
 */
public abstract class MPlayer {

	private static final int COLLISION_RECT_KIND = 4;

	private static final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	private final Rect src = new Rect();
	private final RectF dst = new RectF();
	private final int[] collisionRect = new int[4];

	private MSpriteData data;
	private int animation;
	private int frame;
	private int ticks;
	/**
	 * -1 stops on the last frame; n goes on from frame n after the last one.
	 */
	private int loopOffset;

	/**
	 * Starts on frame 0 of animation 0, without a start notification.
	 */
	public MPlayer(MSpriteData data) {
		this.data = data;
	}

	public abstract void notifyStartOfAnimation();

	public abstract void notifyEndOfAnimation();

	public abstract byte getSpriteOrientation();

	public abstract int getSpriteDrawX();

	public abstract int getSpriteDrawY();

	/**
	 * Restarts from frame 0, even when the animation is the current one. The loop offset is kept.
	 */
	public void setAnimation(int animation) {
		this.animation = animation;
		frame = 0;
		ticks = 0;
		notifyStartOfAnimation();
	}

	public int getAnimation() {
		return animation;
	}

	public void setFrame(int frame) {
		this.frame = frame;
		ticks = 0;
	}

	public int getCurrentFrame() {
		return frame;
	}

	public int getFrameCount() {
		return data.animationTable[(animation << 1) + 1];
	}

	public void setLoopOffset(int loopOffset) {
		this.loopOffset = loopOffset;
	}

	/**
	 * One tick: the frame moves on once it has been shown for its delay. Reaching the last frame
	 * with a loop offset of -1 ends the animation.
	 */
	public void update() {
		if (++ticks < data.frameTable[(getFrameIndex() << 2) + 1]) {
			return;
		}
		ticks = 0;
		if (frame < getFrameCount() - 1) {
			frame++;
		} else if (loopOffset >= 0) {
			frame = loopOffset;
		} else {
			return;
		}
		if (loopOffset < 0 && frame == getFrameCount() - 1) {
			notifyEndOfAnimation();
		}
	}

	public void drawFrame(Graphics g) {
		drawFrameScaled(g, 1f);
	}

	/**
	 * Offsets and sizes are scaled, the draw position is not.
	 */
	public void drawFrameScaled(Graphics g, float scale) {
		int frameRow = getFrameIndex() << 2;
		int poolFrame = data.frameTable[frameRow];
		int x = getSpriteDrawX();
		int y = getSpriteDrawY();
		int frameX = data.frameTable[frameRow + 2];
		int frameY = data.frameTable[frameRow + 3];
		int orientation = getSpriteOrientation();
		Canvas canvas = g.getCanvas();
		short[] pool = data.framePoolTable;
		for (int i = data.frameTableIndex[poolFrame << 1]; i < data.frameTableIndex[(poolFrame << 1) + 1]; i += 4) {
			int flags = pool[i + 3];
			if ((flags & 1) != 0) {
				continue;
			}
			int imageNo = (flags & 0xf8) >> 3;
			Image image = ResourceManager.getInstance().getImage(((int[]) data.imageVector.elementAt(imageNo))[0]);
			if (image == null) {
				continue;
			}
			int clip = (data.imageIndexTable[imageNo] + pool[i]) << 2;
			int clipWidth = data.imageClipPool[clip + 2];
			int clipHeight = data.imageClipPool[clip + 3];
			src.set(data.imageClipPool[clip], data.imageClipPool[clip + 1],
					data.imageClipPool[clip] + clipWidth, data.imageClipPool[clip + 1] + clipHeight);
			int left = frameX + pool[i + 1];
			int top = frameY + pool[i + 2];
			int flip = ((flags >> 1) & 3) ^ orientation;
			if ((orientation & MSprite.ORIENTATION_FLIP_H) != 0) {
				left = -left - clipWidth;
			}
			if ((orientation & MSprite.ORIENTATION_FLIP_V) != 0) {
				top = -top - clipHeight;
			}
			dst.set(x + left * scale, y + top * scale, x + (left + clipWidth) * scale, y + (top + clipHeight) * scale);
			drawBitmap(canvas, image.getBitmap(), flip);
		}
	}

	private void drawBitmap(Canvas canvas, Bitmap bitmap, int flip) {
		if (flip == 0) {
			canvas.drawBitmap(bitmap, src, dst, paint);
			return;
		}
		canvas.save();
		canvas.scale((flip & MSprite.ORIENTATION_FLIP_H) != 0 ? -1 : 1,
				(flip & MSprite.ORIENTATION_FLIP_V) != 0 ? -1 : 1, dst.centerX(), dst.centerY());
		canvas.drawBitmap(bitmap, src, dst, paint);
		canvas.restore();
	}

	/**
	 * Counts the collision rectangles of the current frame.
	 */
	public int getNumberOfCollisionRect() {
		int poolFrame = data.frameTable[getFrameIndex() << 2];
		int count = 0;
		for (int i = data.frameTableIndex[poolFrame << 1]; i < data.frameTableIndex[(poolFrame << 1) + 1]; i += 4) {
			if (isCollisionRect(data.framePoolTable[i + 3])) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Returns {x, y, width, height} of the index-th collision rectangle of the current frame,
	 * relative to the draw position. The same array is reused by the next call.
	 */
	public int[] getCollisionRect(int index) {
		int frameRow = getFrameIndex() << 2;
		int poolFrame = data.frameTable[frameRow];
		short[] pool = data.framePoolTable;
		for (int i = data.frameTableIndex[poolFrame << 1]; i < data.frameTableIndex[(poolFrame << 1) + 1]; i += 4) {
			if (isCollisionRect(pool[i + 3]) && index-- == 0) {
				collisionRect[0] = data.frameTable[frameRow + 2] + pool[i + 1];
				collisionRect[1] = data.frameTable[frameRow + 3] + pool[i + 2];
				collisionRect[2] = data.positionerRectangleClipPool[pool[i] << 1];
				collisionRect[3] = data.positionerRectangleClipPool[(pool[i] << 1) + 1];
				break;
			}
		}
		return collisionRect;
	}

	private static boolean isCollisionRect(int flags) {
		return (flags & 1) != 0 && ((flags >> 1) & 7) == COLLISION_RECT_KIND;
	}

	private int getFrameIndex() {
		return data.animationTable[animation << 1] + frame;
	}
}
