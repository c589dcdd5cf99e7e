package com.garsazo.puzzle_f2p;

/**
 * Animation player that asks its sprite where and how to draw, and tells it when an animation
 * ends.
 */
public class MSpriteAnimationPlayer extends MPlayer {

	private MSprite sprite;

	public MSpriteAnimationPlayer(MSpriteData msd, MSprite sprite) {
		super(msd);
		this.sprite = sprite;
	}

	@Override
	public void notifyStartOfAnimation() {
	}

	@Override
	public void notifyEndOfAnimation() {
		sprite.endOfAnimation();
	}

	@Override
	public byte getSpriteOrientation() {
		return sprite.getSpriteOrientation();
	}

	@Override
	public int getSpriteDrawX() {
		return sprite.getSpriteDrawX();
	}

	@Override
	public int getSpriteDrawY() {
		return sprite.getSpriteDrawY();
	}
}
