/*
 * Holds the tables that MSpriteLoader reads from a sprite file.
 */
package com.garsazo.puzzle_f2p;

import java.util.Vector;

public class MSpriteData {
	/**
	 * Holds one int array per image, added by MSpriteLoader.
	 */
	Vector imageVector = new Vector();
	public short[] animationTable;
	public short[] frameTable;
	public short[] framePoolTable;
	short[] frameTableIndex;
	public short[] imageClipPool;
	public  int[] ellipseClipPool;
	public  int[] lineClipPool;
	public int[] rectangleClipPool;
	public int[] roundedRectangleClipPool;
	public short[] positionerRectangleClipPool;
	public short[] imageIndexTable;

	/**
	 * Stored from the constructor; MSpriteLoader always passes false.
	 */
	boolean splitImageClips;

	protected MSpriteData(boolean splitImageClips) {
		this.splitImageClips = splitImageClips;
	}
}
