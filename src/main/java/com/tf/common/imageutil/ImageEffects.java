/*
 * Holds picture colour settings in public fields and compares two sets of them field by field.
 */
package com.tf.common.imageutil;

import java.awt.Color;
import java.util.Objects;

/**
 * The colour effects applied to a picture.
 */
public class ImageEffects {
	public boolean grayscale;
	public boolean blackWhite;
	public float brightness;
	public float contrast;
	public float gamma;
	/** A colour replaced by colorTo, or null. */
	public Color colorFrom;
	public Color colorTo;

	/**
	 * Whether both apply the same effects.
	 */
	public boolean matches(ImageEffects o) {
		// Floats compare with ==, so values must be exactly equal; a null o throws
		// NullPointerException, while two null colours match.
		return grayscale == o.grayscale && blackWhite == o.blackWhite && brightness == o.brightness
				&& contrast == o.contrast && gamma == o.gamma && Objects.equals(colorFrom, o.colorFrom)
				&& Objects.equals(colorTo, o.colorTo);
	}
}
