package com.garsazo.puzzle_f2p;

import java.io.IOException;
import java.io.Reader;
import java.util.Random;
import java.util.Vector;

/**
 * Helpers shared by the game. Values ending in FP are fixed point with six decimal digits:
 * 1.0 is 1000000, 2.5 is 2500000.
 */
public class Utils {

	private static final int FP_ONE = 1000000;

	/** how long drawAnimatedFade takes from clear to opaque */
	private static final int FADE_DURATION_MS = 500;
	/** a fade call after this long a pause starts a new fade */
	private static final int FADE_RESTART_PAUSE_MS = 200;

	private static final Random random = new Random();

	private static long fadeStartTime;
	private static long fadeLastTime;

	public static int toFixedPoint(int value) {
		return value * FP_ONE;
	}

	/**
	 * Drops the fraction, toward zero.
	 */
	public static int toInteger(int valueFP) {
		return valueFP / FP_ONE;
	}

	public static long mul(long aFP, long bFP) {
		return aFP * bFP / FP_ONE;
	}

	public static long div(long aFP, long bFP) {
		return aFP * FP_ONE / bFP;
	}

	/**
	 * The minimum is tested first, so it wins when min is greater than max.
	 */
	public static int clamp(int value, int min, int max) {
		if (value < min) {
			return min;
		}
		if (value > max) {
			return max;
		}
		return value;
	}

	/**
	 * A random number from min to max, both included.
	 */
	public static int randomization(int max, int min) {
		return min + random.nextInt(max - min + 1);
	}

	/**
	 * A random element of values.
	 */
	public static int randomization(int[] values) {
		return values[random.nextInt(values.length)];
	}

	/**
	 * Rounds half up, e.g. 50 to a multiple of 20 gives 60.
	 */
	public static int roundToNearestMultiple(int value, int multiple) {
		return (value + multiple / 2) / multiple * multiple;
	}

	/**
	 * The rectangle is {x, y, width, height}.
	 */
	public static boolean pointIsInRect(int px, int py, int[] rect) {
		return pointIsInRect(px, py, rect[0], rect[1], rect[2], rect[3]);
	}

	/**
	 * The left and top edges are inside, the right and bottom ones outside.
	 */
	public static boolean pointIsInRect(int px, int py, int x, int y, int width, int height) {
		return px >= x && px < x + width && py >= y && py < y + height;
	}

	/**
	 * Rectangles that only touch at an edge do not collide.
	 */
	public static boolean rectsCollide(int x1, int y1, int width1, int height1, int x2, int y2,
			int width2, int height2) {
		return x1 < x2 + width2 && x2 < x1 + width1 && y1 < y2 + height2 && y2 < y1 + height1;
	}

	/**
	 * Sets every element to null.
	 */
	public static void clearArray(Object[] array) {
		for (int i = 0; i < array.length; i++) {
			array[i] = null;
		}
	}

	/**
	 * Tells whether first comes before second among the count elements from start.
	 */
	public static boolean isBeforeInArray(Object[] array, int start, int count, Object first,
			Object second) {
		for (int i = start; i < start + count; i++) {
			if (array[i] == first) {
				return true;
			}
			if (array[i] == second) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Among the count elements from start, moves element to the place of target when it stands
	 * after it; target and the elements between shift one place up.
	 */
	public static void moveBeforeInArray(Object[] array, int start, int count, Object element,
			Object target) {
		int elementIdx = -1;
		int targetIdx = -1;
		for (int i = start; i < start + count; i++) {
			if (array[i] == element) {
				elementIdx = i;
			} else if (array[i] == target) {
				targetIdx = i;
			}
		}
		if (targetIdx >= 0 && elementIdx > targetIdx) {
			System.arraycopy(array, targetIdx, array, targetIdx + 1, elementIdx - targetIdx);
			array[targetIdx] = element;
		}
	}

	public static String makeExceptionMessage(String message, Exception e) {
		return message + " (" + e + ")";
	}

	/**
	 * Darkens the rectangle a little more on each call, to black within FADE_DURATION_MS; calls
	 * after a pause start again from clear.
	 */
	public static void drawAnimatedFade(Graphics g, int x, int y, int width, int height) {
		long now = System.currentTimeMillis();
		if (now - fadeLastTime > FADE_RESTART_PAUSE_MS) {
			fadeStartTime = now;
		}
		fadeLastTime = now;
		int alpha = (int) Math.min(255, 1 + (now - fadeStartTime) * 255 / FADE_DURATION_MS);
		g.setClip(x, y, width, height);
		g.setColor(alpha << 24);
		g.fillRect(x, y, width, height);
	}

	/**
	 * Returns the next line without its "\n" (and without a "\r" before it), or null at the end
	 * of the stream when nothing was read.
	 */
	public static String readLine(Reader reader) throws IOException {
		StringBuilder line = new StringBuilder();
		int c;
		while ((c = reader.read()) != -1 && c != '\n') {
			line.append((char) c);
		}
		if (c == -1 && line.length() == 0) {
			return null;
		}
		int length = line.length();
		if (length > 0 && line.charAt(length - 1) == '\r') {
			line.setLength(length - 1);
		}
		return line.toString();
	}

	/**
	 * A texts line is "ID=TEXT": returns what follows the first '=' (the whole line when it has
	 * none). A backslash-n word stays as written: it is the line break that ScreenElement reads.
	 */
	public static String cutTextId(String line) {
		return line.substring(line.indexOf('=') + 1);
	}

	/**
	 * Replaces each {i} with String.valueOf(args[i]); braces that hold no valid index stay.
	 */
	public static String getFormattedText(String text, Object[] args) {
		StringBuilder result = new StringBuilder(text.length());
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			if (c == '{') {
				int close = text.indexOf('}', i);
				if (close > i + 1) {
					int index = -1;
					try {
						index = Integer.parseInt(text.substring(i + 1, close));
					} catch (NumberFormatException e) {
						// not a placeholder
					}
					if (index >= 0 && index < args.length) {
						result.append(String.valueOf(args[index]));
						i = close + 1;
						continue;
					}
				}
			}
			result.append(c);
			i++;
		}
		return result.toString();
	}

	/**
	 * Splits at each separator; separators next to each other give empty strings.
	 */
	public static String[] splitString(String text, char separator) {
		Vector<String> parts = new Vector<String>();
		int start = 0;
		int end;
		while ((end = text.indexOf(separator, start)) != -1) {
			parts.addElement(text.substring(start, end));
			start = end + 1;
		}
		parts.addElement(text.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}

	/**
	 * Splits into count fields at separator; the last field keeps the rest of the text, separators
	 * included, and fields the text does not reach stay null. "5 10 " gives "5", "10", "".
	 */
	public static String[] splitLine(String text, int count, String separator) {
		String[] result = new String[count];
		int start = 0;
		for (int i = 0; i < count; i++) {
			int end = text.indexOf(separator, start);
			if (end == -1 || i == count - 1) {
				result[i] = text.substring(start);
				break;
			}
			result[i] = text.substring(start, end);
			start = end + separator.length();
		}
		return result;
	}

	/**
	 * Word-wraps text to lines no wider than width in font, breaking between words at spaces and
	 * always at '\n'; a word wider than width gets a line of its own. A '\n' at the very end adds
	 * no empty line.
	 */
	public static String[] splitTextToLines(String text, int width, BitmapFont font) {
		Vector<String> lines = new Vector<String>();
		String[] paragraphs = splitString(text, '\n');
		int paragraphsCount = paragraphs.length;
		if (paragraphsCount > 1 && paragraphs[paragraphsCount - 1].length() == 0) {
			paragraphsCount--;
		}
		for (int p = 0; p < paragraphsCount; p++) {
			String[] words = splitString(paragraphs[p], ' ');
			String line = words[0];
			for (int i = 1; i < words.length; i++) {
				String longerLine = line + " " + words[i];
				if (font.getTextWidth(longerLine) <= width) {
					line = longerLine;
				} else {
					lines.addElement(line);
					line = words[i];
				}
			}
			lines.addElement(line);
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
