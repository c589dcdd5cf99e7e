/*
 * Paints a two-color gradient across the game canvas through an Android GradientDrawable; the
 * constructor sizes it to the whole canvas, so GameCanvas must already have its instance.
 */
package com.garsazo.puzzle_f2p;

import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;

public class Gradient {

	private GradientDrawable gradient;

	public void setBounds(int x, int y, int width, int height) {
		// Converts width and height into right and bottom edges: setBounds(10, 20, 100, 50) gives
		// 10, 20, 110, 70.
		gradient.setBounds(x, y, x + width, y + height);
	}

	public Gradient(GradientDrawable.Orientation orientation, int startColor, int endColor) {
		gradient = new GradientDrawable(orientation, new int[] { startColor, endColor });
		gradient.setBounds(0, 0, GameCanvas.getInstance().getWidth(), GameCanvas
				.getInstance().getHeight());
	}

	public void paint(Graphics g) {
		g.setClip(0, 0, GameCanvas.getInstance().getWidth(), GameCanvas
				.getInstance().getHeight());
		Canvas canvas = g.getCanvas();
		gradient.draw(canvas);
	}

}
