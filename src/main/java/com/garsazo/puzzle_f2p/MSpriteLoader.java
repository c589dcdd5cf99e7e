/*
 * Parses a binary sprite resource into a new MSpriteData. It skips a short and a UTF string of
 * header. It then reads, in fixed order, the animation table, frame table, frame pool, image
 * clips, and the ellipse, line, rectangle, rounded-rectangle and positioner pools, each preceded
 * by its count. The sections must appear in exactly this order because one stream is read
 * sequentially. The tables are stored into the MSpriteData only after the stream is closed, so an
 * exception while reading returns nothing.
 */
package com.garsazo.puzzle_f2p;

import java.io.DataInputStream;

public class MSpriteLoader {

	public static MSpriteData loadMSprite(String fileName, int imageId)
			throws Exception {
		MSpriteData data = new MSpriteData(false);
		short[] animationTable;
		short[] frameTable;
		short[] frameTableIndex;
		short[] framePoolTable;
		short[] imageClipPool;
		short[] imageIndex;
		int[] ellipseClipPool;
		int[] lineClipPool;
		int[] rectangleClipPool;
		int[] roundedRectangleClipPool;
		short[] positionerRectangleClipPool;
		DataInputStream dstrm = null;
		try {
			dstrm = new DataInputStream((data.getClass()
					.getResourceAsStream(fileName)));
			dstrm.readShort();

			dstrm.readUTF();
			// Initialize animation table.

			int noOfAnimation = dstrm.readByte();
			// Two shorts per animation, at 2i and 2i+1; the count is read as a signed byte, so
			// values above 127 come back negative.
			animationTable = new short[noOfAnimation << 1];
			for (int i = 0; i < noOfAnimation; i++) {
				animationTable[i << 1] = dstrm.readShort();
				animationTable[(i << 1) + 1] = dstrm.readShort();
			}

			// Initialize frame table.
			int totalNoOfFrame = dstrm.readShort();
			// Four slots per frame; the second is read from a single byte and the others from
			// shorts.
			frameTable = new short[totalNoOfFrame << 2];
			for (int i = 0; i < totalNoOfFrame; i++) {
				frameTable[i << 2] = dstrm.readShort();
				frameTable[(i << 2) + 1] = dstrm.readByte();
				frameTable[(i << 2) + 2] = dstrm.readShort();
				frameTable[(i << 2) + 3] = dstrm.readShort();
			}

			// Initialize frame pool table.
			int length = dstrm.readShort();
			// Each clip takes four entries, so a length of 24 means 6 clips; this count is used
			// later when scanning the flags for each image.
			int totalNumberOfClips = length >> 2;
			framePoolTable = new short[length];
			int noOfFrameInPool = dstrm.readShort();
			short index = 0;
			// For each pool frame this holds the first entry index and the last one, inclusive. A
			// first frame with 2 clips gets 0 and 7, and the next frame starts at 8.
			frameTableIndex = new short[noOfFrameInPool << 1];
			for (int i = 0; i < noOfFrameInPool; i++) {
				frameTableIndex[i << 1] = index;
				int noOfClips = dstrm.readShort();
				for (int j = 0; j < noOfClips; j++) {
					framePoolTable[index++] = dstrm.readShort();
					framePoolTable[index++] = dstrm.readShort();
					framePoolTable[index++] = dstrm.readShort();
					// The fourth entry of each clip is a flags byte.
					framePoolTable[index++] = dstrm.readByte();
				}
				frameTableIndex[(1 + (i << 1))] = (short) (index - 1);
			}

			// Initialize image clip pool.
			int noOfImagesClips = dstrm.readShort();
			int noOfImages = dstrm.readByte();
			imageClipPool = new short[noOfImagesClips << 2];
			index = 0;
			imageIndex = new short[noOfImages];

			short noOfClipsRead = 0;

			for (int i = 0; i < noOfImages; i++) {
				// Records how many clips came before image i. If image 0 has 3 clips, image 1
				// starts at 3, counted in clips rather than array slots.
				imageIndex[i] = noOfClipsRead;
				int noOfClipsInThisImage = dstrm.readShort();
				Image[][] tempImage = new Image[noOfClipsInThisImage][];

				for (int j = 0; j < noOfClipsInThisImage; j++) {
					imageClipPool[index++] = dstrm.readShort();
					imageClipPool[index++] = dstrm.readShort();
					imageClipPool[index++] = dstrm.readShort();
					imageClipPool[index++] = dstrm.readShort();
				}

				noOfClipsRead += noOfClipsInThisImage;

				byte orientationUsedInStudio = 0;

				for (int j = 0; j < totalNumberOfClips; j++) {
					short flags = framePoolTable[(j << 2) + 3];
					byte id = (byte) ((flags & 0xf8) >> 3);
					if (((flags & 0x01) == 0) && (id == i)) {
						orientationUsedInStudio |= flags & 0x07;
					}
				}
				// Each image gets the same caller-supplied imageId, followed by two -1 values.
				data.imageVector.addElement(new int[]{imageId,-1,-1});
			}

			// Initialize ellipse clip pool.
			int noOfEllipseClip = dstrm.readShort();
			// Ellipse entries take five ints: four shorts followed by an int. Lines and rectangles
			// use two shorts and an int, and rounded rectangles use four shorts and an int.
			ellipseClipPool = new int[noOfEllipseClip * 5];
			for (int i = 0; i < noOfEllipseClip; i++) {
				ellipseClipPool[i * 5] = dstrm.readShort();
				ellipseClipPool[i * 5 + 1] = dstrm.readShort();
				ellipseClipPool[i * 5 + 2] = dstrm.readShort();
				ellipseClipPool[i * 5 + 3] = dstrm.readShort();
				ellipseClipPool[i * 5 + 4] = dstrm.readInt();
			}

			int noOfLineClip = dstrm.readShort();
			lineClipPool = new int[noOfLineClip * 3];
			for (int i = 0; i < noOfLineClip; i++) {
				lineClipPool[i * 3] = dstrm.readShort();
				lineClipPool[i * 3 + 1] = dstrm.readShort();
				lineClipPool[i * 3 + 2] = dstrm.readInt();
			}

			int noOfRectangleClip = dstrm.readShort();
			rectangleClipPool = new int[noOfRectangleClip * 3];
			for (int i = 0; i < noOfRectangleClip; i++) {
				rectangleClipPool[i * 3] = dstrm.readShort();
				rectangleClipPool[i * 3 + 1] = dstrm.readShort();
				rectangleClipPool[i * 3 + 2] = dstrm.readInt();
			}

			int noOfRoundedRectangleClip = dstrm.readShort();
			roundedRectangleClipPool = new int[noOfRoundedRectangleClip * 5];
			for (int i = 0; i < noOfRoundedRectangleClip; i++) {
				roundedRectangleClipPool[i * 5] = dstrm.readShort();
				roundedRectangleClipPool[i * 5 + 1] = dstrm.readShort();
				roundedRectangleClipPool[i * 5 + 2] = dstrm.readShort();
				roundedRectangleClipPool[i * 5 + 3] = dstrm.readShort();
				roundedRectangleClipPool[i * 5 + 4] = dstrm.readInt();
			}

			int noOfPositionerRectangleClip = dstrm.readShort();
			// Positioner rectangles store two shorts each.
			positionerRectangleClipPool = new short[noOfPositionerRectangleClip << 1];

			for (int i = 0; i < noOfPositionerRectangleClip; i++) {
				positionerRectangleClipPool[i * 2] = dstrm.readShort();
				positionerRectangleClipPool[(i * 2) + 1] = dstrm
						.readShort();
			}
		} finally {
			if (dstrm != null) {
				dstrm.close();
			}
		}

		data.animationTable = animationTable;
		data.frameTable = frameTable;
		data.frameTableIndex = frameTableIndex;
		data.framePoolTable = framePoolTable;
		data.imageClipPool = imageClipPool;
		data.ellipseClipPool = ellipseClipPool;
		data.lineClipPool = lineClipPool;
		data.rectangleClipPool = rectangleClipPool;
		data.roundedRectangleClipPool = roundedRectangleClipPool;
		data.positionerRectangleClipPool = positionerRectangleClipPool;
		data.imageIndexTable = imageIndex;

		return data;
	}

}
