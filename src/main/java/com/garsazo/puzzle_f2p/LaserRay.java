package com.garsazo.puzzle_f2p;

public class LaserRay extends GameObject{
	private int direction;

	public LaserRay(MSpriteData msd, int layer, int direction, boolean enabled) {
		super(10, layer, msd, enabled);
		setDirection(direction);
	}
	
	/**
	 * A disabled ray draws nothing.
	 */
	public void paint(Graphics g) {
		if (this.isEnabled()) {
			player.drawFrame(g);
		}
	}
	
	/**
	 * Direction 0 selects animation 1 and direction 1 selects animation 2. Any other value keeps
	 * the current animation.
	 */
	public void setDirection(int laserRayDirection){
		this.direction = laserRayDirection;
		if (direction == 0){
			player.setAnimation(1);
		}
		else if (direction == 1){
			player.setAnimation(2);
		}
	}

}
