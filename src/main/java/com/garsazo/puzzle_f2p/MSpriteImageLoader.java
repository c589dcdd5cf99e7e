/*
 * Loads an image file, or a rectangular clip of it, into an Image array, given a target width and
 * height.
 */
package com.garsazo.puzzle_f2p;

public interface MSpriteImageLoader {

	public Image[] loadImageClip(String imageFileName, int clipX, int clipY, int clipWidth, int clipHeight, int width, int height);
	
	public Image[] loadImage(String imageFileName,int width, int height);
}
