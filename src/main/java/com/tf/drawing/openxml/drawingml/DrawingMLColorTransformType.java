/*
 * Lists the colour transforms; each constant's spelling is its element name.
 */
package com.tf.drawing.openxml.drawingml;

/**
 * The colour transforms of DrawingML, each named as its element.
 */
public enum DrawingMLColorTransformType {
	tint, shade, comp, inv, gray, alpha, alphaOff, alphaMod, hue, hueOff, hueMod, sat, satOff, satMod, lum, lumOff,
	lumMod, red, redOff, redMod, green, greenOff, greenMod, blue, blueOff, blueMod, gamma, invGamma;

	/**
	 * Returns the constant's own name, so renaming a constant changes the element name.
	 */
	public static String getName(DrawingMLColorTransformType type) {
		return type.name();
	}
}
