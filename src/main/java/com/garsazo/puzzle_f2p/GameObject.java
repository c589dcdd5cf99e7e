/*
 * Base class for every object placed on the puzzle grid: it keeps a grid position, separate sprite
 * draw coordinates, layer and draw-priority values, a uid, and an enabled flag with its default.
 * Each instance builds an MSpriteAnimationPlayer and passes itself as that player's MSprite, so
 * the player reads draw coordinates and orientation back through the getters here. Subclasses
 * override update, paint, notifySwitchPressed and the tile-size methods. The base versions do
 * nothing, return false, or report a 1x1 footprint.
 */
package com.garsazo.puzzle_f2p;

public class GameObject implements MSprite {
	/**
	 * Created in the constructor and shared with subclasses, which switch its animation.
	 */
	protected MPlayer player;
	private int type;
	private boolean enabled;
	private boolean enabledDefault;
	private int layer;
	private int drawLayer;
	private int drawPriorityModifier;
	private int drawPriority;
	private int drawX;
	private int drawY;
	private int positionX;
	private int positionY;
	public int positionOffsetX;
	public int positionOffsetY;
	private int uid;

	public GameObject(int type, int layer, MSpriteData spriteData,
			boolean enabled) {
		this.type = type;
		this.layer = layer;
		this.enabled = enabled;
		// Remembered so restoreDefaultState can put back the enabled flag given at construction;
		// position, layer and priority are not reset.
		this.enabledDefault = enabled;
		player = new MSpriteAnimationPlayer(spriteData, this);

		positionOffsetX = 0;
		positionOffsetY = 0;
		// -1 marks an object that has not yet been given a uid through setUid.
		uid = -1;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void update(int timeDelta) {
	}

	public void paint(Graphics g) {
		player.drawFrame(g);
	}

	public void setPosition(int positionX, int positionY) {
		this.setPositionX(positionX);
		this.setPositionY(positionY);
	}

	public void setPositionX(int positionX) {
		this.positionX = positionX;
	}

	public int getPositionX() {
		return this.positionX;
	}

	public void setPositionY(int positionY) {
		this.positionY = positionY;
	}

	public int getPositionY() {
		return this.positionY;
	}

	public int getType() {
		return this.type;
	}

	

	public boolean isLaser() {
		return this.type == Config.ID_TYPE_TILE_LASER;
	}
	
	public boolean isBlock() {
		return this.type == Config.ID_TYPE_GHOST_BLOCK || this.type == Config.ID_TYPE_MASTER_BLOCK || this.type == Config.ID_TYPE_MIRROR_BLOCK;
	}
	
	public boolean isLaserRay() {
		return this.type == Config.ID_TYPE_LASER_RAY;
	}
	
	public boolean isTile(){
		// Anything not a block, laser or laser ray counts as a tile, so a new type id falls into
		// the tile case.
		return !isBlock() && !isLaser() && !isLaserRay();
	}

	public void setDrawPriority(int drawPriroty) {
		this.drawPriority = drawPriroty;
	}

	public int getDrawPriority() {
		return this.drawPriority;
	}
	
	public void setDrawPriorityModifier(int drawPriorityModifier){
		this.drawPriorityModifier = drawPriorityModifier;
	}
	
	public int getDrawPriorityModifier(){
		return this.drawPriorityModifier;
	}
	
	public void setUid(int uid) {
		this.uid = uid;
	}
	
	public int getUid() {
		return this.uid;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void endOfAnimation() {

	}

	@Override
	public int getSpriteDrawX() {
		return this.drawX;
	}

	@Override
	public int getSpriteDrawY() {
		return this.drawY;
	}
	
	/**
	 * Draw coordinates are independent of the grid position; nothing here derives one from the
	 * other, so callers set both.
	 */
	public void setSpriteDrawX(int drawX){
		this.drawX = drawX;
	}
	
	public void setSpriteDrawY(int drawY){
		this.drawY = drawY;
	}

	@Override
	public byte getSpriteOrientation() {
		return MSprite.ORIENTATION_NONE;
	}

	@Override
	public void updateSpritePosition(int xinc, int yinc) {

	}

	public void restoreDefaultState() {
		enabled = enabledDefault;
	}
	
	
	public int getLayer(){
		return layer;
	}
	
	public int getDrawLayer(){
		return this.drawLayer;
	}
	
	public void setLayer(int layer){
		this.layer = layer;
	}
	
	public void setDrawLayer(int drawLayer){
		this.drawLayer = drawLayer;
	}
	
	public void notifySwitchPressed(){
		
	}
	
	public boolean isProcessingSwitchNotify(){
		return false;
	}
	
	public int getWidthInTiles(){
		return 1;
	}
	
	public int getHeightInTiles(){
		return 1;
	}
	
	/**
	 * Returns true when this object's X is not greater and its Y not smaller than the other's. For
	 * blocks it also compares their second-part positions, pairing first and second parts.
	 * Example: this object at (2,5) and a tile at (3,4) gives true at the first test.
	 */
	public boolean isOverlapping(GameObject tile){
		boolean isOverlaping = false;
		if (getPositionX() <= tile.getPositionX() && getPositionY() >= tile.getPositionY()){
			isOverlaping = true;
		}
		else{
			if (tile.isBlock()){
				// The cast holds only because each block type id is given to a Block subclass.
				Block block = (Block)tile;
				if (getPositionX() <= block.getSecondPartPositionX() && getPositionY() >= block.getSecondPartPositionY()){
					return true;
				}
			}
			
			if (isBlock()){
				Block block1 = (Block)this;
				if (block1.getSecondPartPositionX() <= tile.getPositionX() && block1.getSecondPartPositionY() >= tile.getPositionY() ){
					isOverlaping = true;
				}
				else{
					if (tile.isBlock()){
						Block block2 = (Block)tile;
						if (block1.getSecondPartPositionX() <= block2.getSecondPartPositionX() && block1.getSecondPartPositionY() >= block2.getSecondPartPositionY()){
							isOverlaping = true;
						}
					}
				}
			}
		}

		return isOverlaping;
	}
}
