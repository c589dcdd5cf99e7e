/*
 * One segment of a laser beam; it paints only while enabled, and its direction picks the
 * horizontal or vertical beam animation. Laser disables all its rays when it is switched off.
 */
package com.garsazo.puzzle_f2p;

public class LaserRay extends GameObject{
	private int direction;

	public LaserRay(MSpriteData msd, int layer, int direction, boolean enabled) {
		super(Config.ID_TYPE_LASER_RAY, layer, msd, enabled);
		setDirection(direction);
	}
	
	public void paint(Graphics g) {
		if (this.isEnabled()) {
			player.drawFrame(g);
		}
	}
	
	/**
	 * Any direction other than horizontal or vertical keeps the current animation.
	 */
	public void setDirection(int laserRayDirection){
		this.direction = laserRayDirection;
		if (direction == Config.ID_LASER_RAY_HORIZONTAL){
			player.setAnimation(Config.ID_DECORATION_LASER_RAY_GREEN_HORIZONTAL);
		}
		else if (direction == Config.ID_LASER_RAY_VERTICAL){
			player.setAnimation(Config.ID_DECORATION_LASER_RAY_GREEN_VERTICAL);
		}
	}

}
