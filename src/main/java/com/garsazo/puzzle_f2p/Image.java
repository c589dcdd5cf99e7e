package com.garsazo.puzzle_f2p;

import java.io.IOException;
import java.io.InputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * An immutable picture, drawn through Graphics.
 */
public class Image {

	private final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Loads a PNG from the class path, e.g. "/assets/big/images/android/amalogo.png".
	 * @throws IOException when the resource is missing or cannot be decoded.
	 */
	public static Image createImage(String path) throws IOException {
		InputStream in = Image.class.getResourceAsStream(path);
		if (in == null) {
			throw new IOException("Image not found: " + path);
		}
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
		if (bitmap == null) {
			throw new IOException("Image cannot be decoded: " + path);
		}
		return new Image(bitmap);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
