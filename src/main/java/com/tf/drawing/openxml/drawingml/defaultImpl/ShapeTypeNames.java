/*
 * Converts binary shape type numbers to DrawingML preset names and back through one table. A
 * type's number is its index in the table, and "-" holds the place of a type with no preset name.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl;

/**
 * The DrawingML preset names of the binary shape types; "-" marks a type with no preset.
 */
public final class ShapeTypeNames {
	/**
	 * Positions matter: each name sits at its type number. For example, 1 is rect, 3 is ellipse, 7
	 * is parallelogram, 15 is homePlate and 22 is can, while 0, 14, 17 and 18 are "-". Inserting
	 * or removing a word shifts every type after it. The last entry is rect again, and trim drops
	 * the trailing space.
	 */
	private static final String[] NAMES = ("- rect roundRect ellipse diamond triangle rtTriangle parallelogram trapezoid hexagon "
			+ "octagon plus star5 rightArrow - homePlate cube - - arc line plaque can donut - - - - - "
			+ "- - - straightConnector1 bentConnector2 bentConnector3 bentConnector4 bentConnector5 "
			+ "curvedConnector2 curvedConnector3 curvedConnector4 curvedConnector5 callout1 callout2 "
			+ "callout3 accentCallout1 accentCallout2 accentCallout3 borderCallout1 borderCallout2 "
			+ "borderCallout3 accentBorderCallout1 accentBorderCallout2 accentBorderCallout3 ribbon "
			+ "ribbon2 chevron pentagon noSmoking star8 star16 star32 wedgeRectCallout "
			+ "wedgeRoundRectCallout wedgeEllipseCallout wave foldedCorner leftArrow downArrow upArrow "
			+ "leftRightArrow upDownArrow irregularSeal1 irregularSeal2 lightningBolt heart - "
			+ "quadArrow leftArrowCallout rightArrowCallout upArrowCallout downArrowCallout "
			+ "leftRightArrowCallout upDownArrowCallout quadArrowCallout bevel leftBracket "
			+ "rightBracket leftBrace rightBrace leftUpArrow bentUpArrow bentArrow star24 "
			+ "stripedRightArrow notchedRightArrow blockArc smileyFace verticalScroll horizontalScroll "
			+ "circularArrow - uturnArrow curvedRightArrow curvedLeftArrow curvedUpArrow "
			+ "curvedDownArrow cloudCallout ellipseRibbon ellipseRibbon2 flowChartProcess "
			+ "flowChartDecision flowChartInputOutput flowChartPredefinedProcess "
			+ "flowChartInternalStorage flowChartDocument flowChartMultidocument flowChartTerminator "
			+ "flowChartPreparation flowChartManualInput flowChartManualOperation flowChartConnector "
			+ "flowChartPunchedCard flowChartPunchedTape flowChartSummingJunction flowChartOr "
			+ "flowChartCollate flowChartSort flowChartExtract flowChartMerge flowChartOfflineStorage "
			+ "flowChartOnlineStorage flowChartMagneticTape flowChartMagneticDisk "
			+ "flowChartMagneticDrum flowChartDisplay flowChartDelay - - - - - - - - - - - - - - - - - "
			+ "- - - - - - - - - - - - - - - - - - - - - - - flowChartAlternateProcess "
			+ "flowChartOffpageConnector - - - - leftRightUpArrow sun moon bracketPair bracePair star4 "
			+ "doubleWave actionButtonBlank actionButtonHome actionButtonHelp actionButtonInformation "
			+ "actionButtonForwardNext actionButtonBackPrevious actionButtonEnd actionButtonBeginning "
			+ "actionButtonReturn actionButtonDocument actionButtonSound actionButtonMovie - rect ").trim().split(" ");

	private ShapeTypeNames() {
	}

	/** the preset name of the shape type, or null when it has none */
	public static String getPresetName(int shapeType) {
		// Returns null for negative numbers, numbers past the table and "-" entries alike, so
		// callers cannot tell these cases apart. For example, 14 gives null.
		return shapeType >= 0 && shapeType < NAMES.length && !"-".equals(NAMES[shapeType]) ? NAMES[shapeType] : null;
	}

	/** the shape type of a preset name (the first that has it), or -1 */
	public static int getShapeType(String presetName) {
		// indexOf finds the first match, so "rect" gives 1, not the last entry. "-" gives 0, and
		// an unknown name or null gives -1.
		return java.util.Arrays.asList(NAMES).indexOf(presetName);
	}
}
