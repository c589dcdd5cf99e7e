/*
 * A laser emitter tile that owns the LaserRay objects it fires and switches them on and off. A
 * switch press only sets a pending flag. The next update call applies it, changes the animation
 * and reports to the game logic, so a toggle takes effect one update later. Emitters with
 * direction NONE keep the enabled animation and never animate.
 */
package com.garsazo.puzzle_f2p;

public class Laser extends GameObject {
	private static final int MAX_LASER_RAYS = 100;

	private boolean canUpdate;
	/**
	 * Fixed capacity; addLaserRay fills slots 0 to numLaserRays-1, and a 101st call throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public LaserRay[] laserRays = new LaserRay[MAX_LASER_RAYS];
	public int numLaserRays;
	private int laserDirection;
	private boolean processingSwitchOnNotify;
	private boolean processingSwitchOffNotify;

	public Laser(MSpriteData msd, int layer, int laserDirection, boolean enabled) {
		super(Config.ID_TYPE_TILE_LASER, layer, msd, enabled);
		this.laserDirection = laserDirection;
		// a laser with direction NONE always shows the enabled animation
		if ((laserDirection != Config.ID_LASER_DIR_NONE) && !isEnabled()){
			player.setAnimation(Config.ID_DECORATION_LASER_DISABLED);
		}else{
			player.setAnimation(Config.ID_DECORATION_LASER_ENABLED);
		}
	}

	public void addLaserRay(LaserRay laserRay) {
		this.laserRays[this.numLaserRays++] = laserRay;
	}

	public int getLaserDirection() {
		return this.laserDirection;
	}

	public void paint(Graphics g) {
		player.drawFrame(g);
	}

	/**
	 * A laser with direction NONE never advances its animation.
	 */
	public void update(int timeDelta) {
		// animation advances only every second update
		if (this.laserDirection != Config.ID_LASER_DIR_NONE) {
			// canUpdate flips on each call, so the player advances on every second update.
			if (this.canUpdate) {
				player.update();
				this.canUpdate = false;
			} else {
				this.canUpdate = true;
			}
		}
			
		if (processingSwitchOnNotify){
			this.setEnabled(true);
			if (player.getAnimation() != Config.ID_DECORATION_LASER_ENABLED){
				player.setAnimation(Config.ID_DECORATION_LASER_ENABLED);
			}
			// The game logic is told processing finished before it gets the enable notice; the
			// rays are left as they are here.
			GameCanvas.getInstance().getGameLogic().notifyFinishedProcessingSwitchNotify();
			GameCanvas.getInstance().getGameLogic().notifyLaserEnabled(this);
			processingSwitchOnNotify = false;
		}
			
		if (processingSwitchOffNotify){
			this.setEnabled(false);
			// Turning off also hides every ray, since LaserRay paints only while enabled.
			for(int laserRayIndex=0; laserRayIndex<this.numLaserRays; laserRayIndex++){
				this.laserRays[laserRayIndex].setEnabled(false);
			}
			if (player.getAnimation() != Config.ID_DECORATION_LASER_DISABLED && laserDirection != Config.ID_LASER_DIR_NONE){
				player.setAnimation(Config.ID_DECORATION_LASER_DISABLED);
			}
			GameCanvas.getInstance().getGameLogic().notifyFinishedProcessingSwitchNotify();
			GameCanvas.getInstance().getGameLogic().notifyLaserDisabled(this);
			processingSwitchOffNotify = false;
		}

	}
	
	public void notifySwitchPressed(){
		// Picks the opposite of the current state; update clears each flag once it has handled it.
		if (isEnabled()){
			processingSwitchOffNotify = true;
		}
		else{
			processingSwitchOnNotify = true;
		}
	}
	
	public boolean isProcessingSwitchNotify(){
		// Reports only a pending switch-on.
		return processingSwitchOnNotify;
	}
	
	public void restoreDefaultState(){
		super.restoreDefaultState();
		// Reapplies the animation that matches the restored flag; a disabled NONE laser keeps its
		// enabled animation.
		if (isEnabled()){
			if (player.getAnimation() != Config.ID_DECORATION_LASER_ENABLED){
				player.setAnimation(Config.ID_DECORATION_LASER_ENABLED);
			}
		}
		else{
			if (player.getAnimation() != Config.ID_DECORATION_LASER_DISABLED && laserDirection != Config.ID_LASER_DIR_NONE){
				player.setAnimation(Config.ID_DECORATION_LASER_DISABLED);
			}
		}
	}

}
