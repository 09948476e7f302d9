/*
 * Maps a pattern index to its DrawingML preset pattern name through a fixed table of 54 names.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl;

public final class PatternNames {
	/** the preset patterns in the order of their indexes */
	private static final String[] NAMES = ("pct5 pct10 pct20 pct25 pct30 pct40 pct50 pct60 pct70 pct75 pct80 pct90 horz vert "
			+ "ltHorz ltVert dkHorz dkVert narHorz narVert dashHorz dashVert cross dnDiag upDiag ltDnDiag ltUpDiag dkDnDiag "
			+ "dkUpDiag wdDnDiag wdUpDiag dashDnDiag dashUpDiag diagCross smCheck lgCheck smGrid lgGrid dotGrid smConfetti "
			+ "lgConfetti horzBrick diagBrick solidDmnd openDmnd dotDmnd plaid sphere weave divot shingle wave trellis zigZag").split(" ");

	private PatternNames() {
	}

	/** the preset name of the pattern, or null for an index out of range */
	public static String getPresetName(byte index) {
		// The byte is signed, so valid indexes are 0 to 53. For example, 0 gives pct5, 12 gives
		// horz and 53 gives zigZag. Negative bytes and 54 to 127 give null.
		return index >= 0 && index < NAMES.length ? NAMES[index] : null;
	}
}
