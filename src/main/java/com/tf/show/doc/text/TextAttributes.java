/*
 * Static setters and getters that store typed values under the string keys of a TextAttributeSet.
 * Setters go through addAttribute, so storing null removes a key. Getters go through getAttribute,
 * so a value not set here comes from the resolve parents, and the number getters fall back to a
 * default when nothing in the chain holds a Number.
 */
package com.tf.show.doc.text;

import com.tf.drawing.MSOColor;

/**
 * The character and paragraph attributes of presentation text, read and set on attribute sets.
 * Sizes are in points; a font is an index into the document's fonts.
 */
public class TextAttributes {
	public static final String BOLD = "bold";
	public static final String ITALIC = "italic";
	public static final String UNDERLINE = "underline";
	public static final String STRIKETHROUGH = "strike";
	public static final String SHADOW = "shadow";
	public static final String FONT_SIZE = "fontSize";
	public static final String FONT_INDEX = "font";
	public static final String ASCII_FONT = "asciiFont";
	public static final String EAST_ASIAN_FONT = "eastAsianFont";
	/** in percent of the font size, positive for superscript */
	public static final String BASELINE_SHIFT = "baseline";
	public static final String COLOR = "color";
	public static final String LANGUAGE = "lang";
	public static final String ALT_LANGUAGE = "altLang";
	/** paragraph: 0 left, 1 centre, 2 right, 3 justify */
	public static final String ALIGNMENT = "align";
	/** paragraph: the outline level, 0 for the first */
	public static final String LEVEL = "level";
	/** paragraph: the bullet character, absent for none */
	public static final String BULLET = "bullet";

	protected TextAttributes() {
	}

	/**
	 * False is stored rather than removed, so setBold(a, false) hides a true value on a's resolve
	 * parent.
	 */
	public static void setBold(TextAttributeSet a, boolean bold) {
		a.addAttribute(BOLD, Boolean.valueOf(bold));
	}

	/**
	 * True only when the first value found up the chain is Boolean.TRUE; an absent key reads as
	 * false.
	 */
	public static boolean isBold(TextAttributeSet a) {
		return Boolean.TRUE.equals(a.getAttribute(BOLD));
	}

	public static void setItalic(TextAttributeSet a, boolean italic) {
		a.addAttribute(ITALIC, Boolean.valueOf(italic));
	}

	public static boolean isItalic(TextAttributeSet a) {
		return Boolean.TRUE.equals(a.getAttribute(ITALIC));
	}

	/**
	 * Stores Integer 1 or 0, the same form the int overload uses, so getUnderline reads both the
	 * same way.
	 */
	public static void setUnderline(TextAttributeSet a, boolean underline) {
		a.addAttribute(UNDERLINE, Integer.valueOf(underline ? 1 : 0));
	}

	/** 0 for none, another value for a kind of underline */
	public static int getUnderline(TextAttributeSet a) {
		return getInt(a, UNDERLINE, 0);
	}

	/** kind: 0 none, another value a kind of underline */
	public static void setUnderline(TextAttributeSet a, int kind) {
		a.addAttribute(UNDERLINE, Integer.valueOf(kind));
	}

	/** kind: 0 none (nothing is set), 1 single */
	public static void setStrikethrough(TextAttributeSet a, int kind) {
		// A kind of 0 leaves any value already set, or any inherited one, in force.
		if (kind != 0)
			a.addAttribute(STRIKETHROUGH, Integer.valueOf(kind));
	}

	public static void setAsciiFont(TextAttributeSet a, int index) {
		a.addAttribute(ASCII_FONT, Integer.valueOf(index));
	}

	public static void setEastAsianFont(TextAttributeSet a, int index) {
		a.addAttribute(EAST_ASIAN_FONT, Integer.valueOf(index));
	}

	/** the text takes the fill's colour */
	public static void setFill(TextAttributeSet a, com.tf.drawing.FillFormat fill) {
		// Only the fill's colour is taken; the rest of the fill format is ignored.
		setColor(a, fill.getFillColor());
	}

	public static void setShadow(TextAttributeSet a, boolean shadow) {
		a.addAttribute(SHADOW, Boolean.valueOf(shadow));
	}

	public static void setBaselineShift(TextAttributeSet a, int percent) {
		a.addAttribute(BASELINE_SHIFT, Integer.valueOf(percent));
	}

	public static int getBaselineShift(TextAttributeSet a) {
		return getInt(a, BASELINE_SHIFT, 0);
	}

	public static void setFontSize(TextAttributeSet a, float points) {
		a.addAttribute(FONT_SIZE, Float.valueOf(points));
	}

	/** in points, 18 when not set */
	public static float getFontSize(TextAttributeSet a) {
		Object v = a.getAttribute(FONT_SIZE);
		// Any Number counts, so an Integer 24 reads as 24f. Anything else, including an absent
		// key, reads as 18.
		return v instanceof Number ? ((Number) v).floatValue() : 18f;
	}

	public static void setFontIndex(TextAttributeSet a, int index) {
		a.addAttribute(FONT_INDEX, Integer.valueOf(index));
	}

	public static int getFontIndex(TextAttributeSet a) {
		// Returns -1 when no font is set anywhere in the chain.
		return getInt(a, FONT_INDEX, -1);
	}

	public static void setColor(TextAttributeSet a, MSOColor color) {
		// A null colour removes the key, so the parent's colour shows through again.
		a.addAttribute(COLOR, color);
	}

	public static MSOColor getColor(TextAttributeSet a) {
		// The first value up the chain must be an MSOColor, or the cast throws.
		return (MSOColor) a.getAttribute(COLOR);
	}

	public static void setLanguage(TextAttributeSet a, int lcid) {
		a.addAttribute(LANGUAGE, Integer.valueOf(lcid));
	}

	public static void setAltLanguage(TextAttributeSet a, int lcid) {
		a.addAttribute(ALT_LANGUAGE, Integer.valueOf(lcid));
	}

	public static void setAlignment(TextAttributeSet a, int alignment) {
		a.addAttribute(ALIGNMENT, Integer.valueOf(alignment));
	}

	public static int getAlignment(TextAttributeSet a) {
		return getInt(a, ALIGNMENT, 0);
	}

	public static void setLevel(TextAttributeSet a, int level) {
		a.addAttribute(LEVEL, Integer.valueOf(level));
	}

	public static int getLevel(TextAttributeSet a) {
		return getInt(a, LEVEL, 0);
	}

	public static void setBullet(TextAttributeSet a, String bullet) {
		// A null bullet removes the key, so the bullet is then read from the parent.
		a.addAttribute(BULLET, bullet);
	}

	public static String getBullet(TextAttributeSet a) {
		return (String) a.getAttribute(BULLET);
	}

	protected static int getInt(TextAttributeSet a, String key, int def) {
		// Any Number is truncated through intValue; for example, a Float 2.7 reads as 2. A value
		// that is not a number yields def.
		Object v = a.getAttribute(key);
		return v instanceof Number ? ((Number) v).intValue() : def;
	}
}
