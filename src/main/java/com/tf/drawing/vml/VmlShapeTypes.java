/*
 * The static block parses one compact table into a map when the class loads. getAdjustValues looks
 * names up in that map and hands out copies.
 */
package com.tf.drawing.vml;

import java.util.HashMap;

/**
 * The default adjust values of the shape types, in VML's 21600ths, by preset name.
 */
public final class VmlShapeTypes {
	private static final HashMap ADJUST_VALUES = new HashMap();

	static {
		// Entries are split by semicolons, each a preset name, one space, then comma-separated
		// integers.
		String table = "roundRect 3600;triangle 10800;parallelogram 5400;trapezoid 5400;hexagon 5400;octagon 6326;plus 5400;"
				+ "can 5400;cube 5400;donut 5400;plaque 3600;bevel 2700;foldedCorner 18900;smileyFace 17520;noSmoking 2700;"
				+ "sun 5400;moon 10800;homePlate 16200;chevron 16200;leftBracket 1800;rightBracket 1800;bracketPair 3600;"
				+ "bracePair 1800;verticalScroll 2700;horizontalScroll 2700;star8 2538;star16 2700;star24 2700;star32 2700;"
				+ "rightArrow 16200,5400;leftArrow 5400,5400;upArrow 5400,5400;downArrow 16200,5400;leftRightArrow 4320,5400;"
				+ "upDownArrow 5400,4320;wedgeRectCallout 1350,25920;wedgeRoundRectCallout 1350,25920;"
				+ "wedgeEllipseCallout 1350,25920;leftBrace 1800,10800;rightBrace 1800,10800;wave 2700,10800;"
				+ "doubleWave 1404,10800;ribbon 5400,2700;ribbon2 5400,18900";
		String[] types = table.split(";");
		for (int i = 0; i < types.length; i++) {
			// Everything after the first space is the value list.
			String[] values = types[i].substring(types[i].indexOf(' ') + 1).split(",");
			int[] adj = new int[values.length];
			for (int k = 0; k < adj.length; k++)
				adj[k] = Integer.parseInt(values[k]);
			// So "rightArrow 16200,5400" maps rightArrow to {16200, 5400}; names are matched
			// case-sensitively.
			ADJUST_VALUES.put(types[i].substring(0, types[i].indexOf(' ')), adj);
		}
	}

	private VmlShapeTypes() {
	}

	/** a copy of the defaults, or null for a type with no adjust values or no name */
	public static int[] getAdjustValues(String name) {
		int[] adj = name == null ? null : (int[]) ADJUST_VALUES.get(name);
		// The array is cloned, so a caller that changes it cannot alter the defaults later callers
		// get.
		return adj == null ? null : (int[]) adj.clone();
	}
}
