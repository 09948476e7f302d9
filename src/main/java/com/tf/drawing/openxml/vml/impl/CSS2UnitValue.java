/*
 * Converts CSS-style length text into a number in a chosen unit, using the EMU sizes in
 * CSS2UnitValue$Unit.
 */
package com.tf.drawing.openxml.vml.impl;

/**
 * Reads lengths such as "3.5pt" or "1in".
 */
public final class CSS2UnitValue {
	private CSS2UnitValue() {
	}

	public static float parseLength(String text, CSS2UnitValue$Unit unit) {
		return (float) parseLengthAsDouble(text, unit);
	}

	/**
	 * The length in the given unit; a number without a unit is taken in that unit. A missing or
	 * unreadable length throws NumberFormatException.
	 */
	public static double parseLengthAsDouble(String text, CSS2UnitValue$Unit unit) {
		if (text == null)
			throw new NumberFormatException("no length");
		text = text.trim();
		int end = text.length();
		// Trailing letters form the unit suffix, so "3.5pt" asked for in emu reads 3.5 and returns
		// 3.5 * 12700 / 1 = 44450.
		while (end > 0 && Character.isLetter(text.charAt(end - 1)))
			end--;
		double value = Double.parseDouble(text.substring(0, end));
		if (end == text.length())
			return value;
		try {
			// Enum.valueOf matches the suffix case-sensitively, so "1IN" or an unknown unit ends
			// as NumberFormatException.
			return value * CSS2UnitValue$Unit.valueOf(text.substring(end)).emus / unit.emus;
		} catch (IllegalArgumentException e) {
			throw new NumberFormatException("unknown unit: " + text);
		}
	}
}
