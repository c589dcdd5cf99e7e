package com.garsazo.puzzle_f2p;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Draws text from one atlas image. For each glyph it clips to the glyph's on-screen rectangle,
 * then draws the whole image shifted so that glyph lands at the pen.
 */
public class BitmapFont {

	private static final int SPACE_BETWEEN_CHARACTERS = 1;
	
	private short[] charactersPositionX;
	private short[] charactersPositionY;
	private short[] characters;
	private short[] charactersWidth;
	private short[] charactersHeight;
	private short[] charactersOffsetX;
	private short[] charactersOffsetY;

	private int fontSize;
	
	private int type;
	private int imageResId;

	public static final int TYPE_SYSTEM = 0;
	public static final int TYPE_BITMAP = 1;
	
	/**
	 * Creates a bitmap font with a custom characteristics.
	 * Loads the binary configuration file with a set of encoded parameters.
	 * Stores the id of the image associated with this font file.
	 * @throws Exception 
	 */
	public BitmapFont(InputStream configurationFileInputStream, int graphicsFileId)
			throws Exception {
		type = TYPE_BITMAP;
		readFontConfigFromBinaryFile(configurationFileInputStream);
		imageResId = graphicsFileId;
	}

	/**
	 * type stays 0 (TYPE_SYSTEM) and no glyph arrays exist. paintString then only adjusts y and
	 * draws nothing.
	 */
	public BitmapFont(int color, int face, int style, int size,
			int outlineColor) {
	}

	/**
	 * Reads and processes the font configuration stored in a file.
	 * The first two 16 bits shorts are Font size and Amount of characters in the bitmap file.
	 * The next data structure is repeated consecutively as many times as
	 * the Font International Characters are of the format:
	 * int (16 bits) : char16 value	: 	Internal character code
	 * int (16 bits) : xChar		: 	Or the X position where this character starts in the bitmap file. 
	 * int (16 bits) : yChar		: 	Or the Y position where this character starts in the bitmap file.
	 * int (16 bits) : wChar		: 	Or the width of this character.
	 * int (16 bits) : hChar		: 	Or the height of this character.
	 * int (16 bits) : offsetX	: 	The offset in the X axis applied to this character when it will be drawn into some place.
	 * int (16 bits) : offsetY	: 	The offset in the Y axis applied to this character when it will be drawn into some place.
	 * @param configFileInputStream 
	 * @throws Exception 
	 */	
	private void readFontConfigFromBinaryFile(InputStream configFileInputStream) throws Exception {
		//Create the data stream to access to the binary file
        DataInputStream dis= new DataInputStream(configFileInputStream);  
        //Reads the data organized that is described at the top of his method
        fontSize = dis.readShort();
        // readShort is signed and big-endian. A count above 32767 reads negative and the array
        // allocation throws. A short file throws EOFException.
        int charactersLength = dis.readShort();
		
        characters = new short[charactersLength]; 	
        charactersPositionX = new short[charactersLength]; 		
        charactersPositionY = new short[charactersLength]; 			
        charactersWidth = new short[charactersLength]; 		
        charactersHeight = new short[charactersLength]; 				
        charactersOffsetX = new short[charactersLength]; 	
        charactersOffsetY = new short[charactersLength]; 
        
        short tempChar;
        // Each record is seven shorts, or 14 bytes. For example, 95 characters make 4 + 1330
        // bytes.
        for (int i = 0; i < charactersLength; i++) {
			tempChar=dis.readShort();
			characters[i]=tempChar;	
			tempChar=dis.readShort();
			charactersPositionX[i]=tempChar;	
			tempChar=dis.readShort();
			charactersPositionY[i]=tempChar;	
			tempChar=dis.readShort();
			charactersWidth[i]=tempChar;	
			tempChar=dis.readShort();
			charactersHeight[i]=tempChar;	
			tempChar=dis.readShort();
			charactersOffsetX[i]=tempChar;	
			tempChar=dis.readShort();
			charactersOffsetY[i]=tempChar;	
		}
        // Closing the wrapper also closes the caller's stream.
        dis.close(); // close the data stream
        
	}	

	/**
	 * Paints a simple String determined by a position and a given alignment.
	 */
	public void paintString(Graphics g, String textToDraw, int x, int y) {
		// 96 sets none of the anchor bits tested below (2, 4, 8, 0x10), so text starts exactly at
		// x, y.
		paintString(g, textToDraw, x, y, 96);
	}

	/**
	 * Paints a simple String determined by a position and a given alignment.
	 */
	public void paintString(Graphics g, String textToDraw, int x, int y,
			int anchor) {
		paintString(g, textToDraw, x, y, anchor, 1);
	}
		
	/**
	 * Paints a simple String determined by a position, a given alignment and a scale factor.
	 */
	public void paintString(Graphics g, String textToDraw, int x, int y,
			int anchor, float scaleFactor) {
		
		if (type == TYPE_SYSTEM) {
			if ((anchor & 0x10) != 0) {	/* check if it's vertically centered*/
				y -= (fontSize / (2));					/* and if so moves the Y coordinate up*/
			}			
		} else {
			// each glyph is clipped to its own rectangle, then the caller's clip is restored
			int clipX = g.getClipX();
			int clipY = g.getClipY();
			int clipWidth = g.getClipWidth();
			int clipHeight = g.getClipHeight();
			
			// Offset to start drawing, according to the anchor
			int drawOffsetX = (anchor & 4) != 0 ? -getTextWidth(textToDraw) / 2
					: (anchor & 2) != 0 ? -getTextWidth(textToDraw)
							: 0;
			// Bit 0x10 lifts by half the font size, bit 8 by the full size. Example: fontSize 20
			// centred gives -10.
			int drawOffsetY = (anchor & 0x10) != 0 ? -(getFontSize() / (2))
					: (anchor & 8) != 0 ? - getFontSize()
							: 0;
			
			// X and Y are the reference points
			int referenceX = x;
			int referenceY = y;				
			
			for (int i = 0; i < textToDraw.length(); i++) {

				// Position in the bitmap image
				int characterIndex = getCharacterIndex(textToDraw.charAt(i));

				float drawCharacterPositionX = charactersPositionX[characterIndex] * scaleFactor;
				float drawCharacterPositionY = charactersPositionY[characterIndex] * scaleFactor;

				float drawCharacterWidth = (charactersWidth[characterIndex]) * scaleFactor;
				float drawCharacterHeight = (charactersHeight[characterIndex]) * scaleFactor;

				// Get Character position
				int drawX = (int) (referenceX
						- drawCharacterPositionX
						+ charactersOffsetX[characterIndex]*scaleFactor
						+ drawOffsetX * scaleFactor);
									
				int drawY = (int) (referenceY
						- drawCharacterPositionY
						+ charactersOffsetY[characterIndex]*scaleFactor
						+ drawOffsetY * scaleFactor);
				// set the clip to contain only the current character
				g.clipRect((int) (referenceX + (charactersOffsetX[characterIndex]
						+ drawOffsetX) * scaleFactor),
						(int) (referenceY + (charactersOffsetY[characterIndex]
								+ drawOffsetY) * scaleFactor),
						(int) drawCharacterWidth,
						(int) drawCharacterHeight);
				
				GameCanvas.getInstance().drawImageId(g, imageResId,
						drawX, drawY, 96, scaleFactor);
				g.setClip(clipX, clipY, clipWidth, clipHeight);

				// Unscaled advance with the spacing between letters; drawOffsetX is scaled where it
				// is used
				drawOffsetX += (charactersWidth[characterIndex] + SPACE_BETWEEN_CHARACTERS
						+ charactersOffsetX[characterIndex]);
				
			}
		}
	}
	
	/**
	 * Paints several lines of strings determined by a position and a given alignment.
	 */
	public void paintText(Graphics graphics, String[] text, int x, int y, int anchor) {
		paintText(graphics, text, x, y, anchor, 1);
	}
	
	/**
	 * Paints several lines of strings determined by a position and a given alignment.
	 */
	public void paintText(Graphics graphics, String[] text, int x, int y, int anchor, float scaleFactor) {
		if (type == TYPE_SYSTEM) {
			for(int i=0; i<text.length; i++) {
				paintString(graphics, text[i], x, y, anchor);				
				
				// System-font lines step by fontSize and ignore scaleFactor.
				y += fontSize;
			}	
			
			return;
		}
		
		// This aligns the whole block. Example: 3 lines at fontSize 20 with bit 0x10 move up 30,
		// then line i draws at y + 20*i.
		if ((anchor & 0x10) != 0) {
			y -= ((getFontSize() * text.length) / 2);
		} else if ((anchor & 8) != 0){
			y -= (getFontSize() * text.length);
		}
		
		for(int i=0; i<text.length; i++) {
			paintString(graphics, text[i], x, y+(fontSize*i), anchor, scaleFactor); 
		}
		
	}

	/**
	 * @param textToDraw The String to measure.
	 * @return The width of the whole text, or -1 for a system font.
	 */
	public int getTextWidth(String textToDraw) {		
		if (type == TYPE_SYSTEM) {
			return -1;
		}
		int Length = 0;
		for (int i = 0; i < textToDraw.length(); i++) {
			int currentCharacterIndex = getCharacterIndex(textToDraw.charAt(i));
			Length += charactersWidth[currentCharacterIndex]
					+ charactersOffsetX[currentCharacterIndex];
		}
		// it adds the spacing between each pair of characters
		Length += (textToDraw.length() - 1) * SPACE_BETWEEN_CHARACTERS;

		return Length;
	}

	public int getFontSize() {
		return fontSize;
	}

	public int getCharacterHeight(char currentCharacter) {
		int characterIndex = getCharacterIndex(currentCharacter);
		return charactersHeight[characterIndex];
	}

	public int getCharacterOffsetY(char currentCharacter) {
		int characterIndex = getCharacterIndex(currentCharacter);
		return charactersOffsetY[characterIndex];
	}

	/**
	 * @param character - The character to look up.
	 * @return the position of this character in the font file.
	 */
	private int getCharacterIndex(char character) {	
		for (int i = 0; i < characters.length; i++) {
			// The cast makes chars above 0x7FFF negative, matching how codes above that were
			// stored as signed shorts.
			if((short)character==characters[i]){
				return i;
			}
		}
		//if returns 0 means that the character doesn't exist in the font file.
		return 0;
	}

}
