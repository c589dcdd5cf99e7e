/*
 * Reads a resource of per-frame short parameters into a table indexed by frame, then by parameter.
 */
package com.garsazo.puzzle_f2p;

import java.io.DataInputStream;

public class MCPLReader {

	public static short[][] readCplFile(String fileName) throws Exception {
		DataInputStream dstrm = null;
		try {
			dstrm = new DataInputStream((String.class
					.getResourceAsStream(fileName)));

			// Extract file ID and version.
			dstrm.readInt();

			// Read properties.
			byte properties = dstrm.readByte();
			int noOfFrames = dstrm.readShort();

			// Count the parameters flagged by bits 1, 2 and 4.
			int numOfHalfParams = ((properties & 4) != 0 ? 1 : 0)
					+ ((properties & 1) != 0 ? 1 : 0)
					+ ((properties & 2) != 0 ? 1 : 0);

			// Bit 8 adds one more parameter.
			int paramIndex = ((properties & 8) != 0) ? 1 : 0;

			// Each of bits 1, 2, 4 and 8 that is set in the properties byte adds one short per
			// frame; with bits 1, 2 and 8 set and 10 frames, 30 shorts fill a 10 by 3 array.
			int noOfParams = numOfHalfParams + paramIndex;
			short[][] samplerClips = new short[noOfFrames][noOfParams];
			for (int currentFrame = 0; currentFrame < noOfFrames; currentFrame++) {
				// paramIndex is reused as the loop counter after giving its count.
				for (paramIndex = 0; paramIndex < noOfParams; paramIndex++) {
					samplerClips[currentFrame][paramIndex] = dstrm.readShort();
				}
			}
			return samplerClips;
		} finally {
			if (dstrm != null) {
				dstrm.close();
			}
		}
	}

}
