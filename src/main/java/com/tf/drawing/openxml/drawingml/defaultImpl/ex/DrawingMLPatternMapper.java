/*
 * Records which preset pattern each picture index shows.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex;

import java.util.HashMap;

/**
 * The preset pattern, by its index in the pattern names, of each pattern picture a writer knows.
 */
public class DrawingMLPatternMapper {
	private final HashMap<Integer, Integer> patterns = new HashMap<Integer, Integer>();

	public void put(int imageIndex, int patternIndex) {
		// A second put for the same picture replaces the first.
		patterns.put(Integer.valueOf(imageIndex), Integer.valueOf(patternIndex));
	}

	/** the pattern of the picture, or -1 for a picture that is no known pattern */
	public int getPatternIndexFromImageIndex(int imageIndex) {
		Integer pattern = patterns.get(Integer.valueOf(imageIndex));
		// For example, after put(4, 12) picture 4 gives 12, horz in the pattern names, and picture
		// 5 gives -1.
		return pattern == null ? -1 : pattern.intValue();
	}
}
