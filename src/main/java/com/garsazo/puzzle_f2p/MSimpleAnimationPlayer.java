/*
 * A player that holds its own draw position and orientation instead of reading them from a sprite,
 * and tracks whether an animation is running through MPlayer's start and end notifications.
 */
package com.garsazo.puzzle_f2p;

public class MSimpleAnimationPlayer extends MPlayer {
	
	private boolean isPlaying;
	private byte spriteOrientation; 
	private int spriteX;
	private int spriteY;
	
	public MSimpleAnimationPlayer(MSpriteData msd, int x, int y) {
		super(msd);
		this.spriteX = x;
		this.spriteY = y;
	} 
	
	public void setSpriteX(int val)
	{
		this.spriteX = val;
	}
	
	public void setSpriteY(int val)
	{
		this.spriteY = val;
	}

	@Override
	public void notifyStartOfAnimation() {
		// isPlaying stays false until the first start notification.
		isPlaying = true;
	}

	@Override
	public void notifyEndOfAnimation() {
		isPlaying = false;
	}

	public boolean isPlaying() {
		return isPlaying;
	}
	
	public void setSpriteOrientation(byte orientation){
		this.spriteOrientation = orientation;
	}
	
	public byte getSpriteOrientation() {
		return spriteOrientation;
	}
	
	public int getSpriteDrawX() {
		return this.spriteX;
	}

	public int getSpriteDrawY() {
		return this.spriteY;
	}
	
	public void updateSpritePositionBy(int xinc, int yinc)
	{
		// Shifts the draw position by a relative amount: (10,20) moved by (3,-5) becomes (13,15).
		this.spriteX += xinc;
		this.spriteY += yinc;
	}

}
