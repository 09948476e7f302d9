/*
 * Converts hue, saturation and lightness to red, green and blue. Each channel is computed from the
 * hue shifted by a third, which is wrapped back into 0 to 1.
 */
package com.tf.common.awt;

public final class ColorSpaceUtil {

	private ColorSpaceUtil() {
	}

	/**
	 * Red, green and blue (0 to 1) of a colour given by hue, saturation and lightness (0 to 1).
	 */
	public static float[] hslToRgb(float h, float s, float l) {
		float q = l < 0.5f ? l * (1 + s) : l + s - l * s;
		float p = 2 * l - q;
		return new float[] { hue(p, q, h + 1f / 3), hue(p, q, h), hue(p, q, h - 1f / 3) };
	}

	private static float hue(float p, float q, float t) {
		// For h 0, s 1, l 0.5: q is 1 and p is 0, giving red 1, green 0 and blue about 0.
		t = t < 0 ? t + 1 : t > 1 ? t - 1 : t;
		return t < 1f / 6 ? p + (q - p) * 6 * t : t < 0.5f ? q : t < 2f / 3 ? p + (q - p) * (2f / 3 - t) * 6 : p;
	}
}
