/*
 * An immutable pair of a font name and an int of character-set bits, read by FontInfoUtils.
 */
package com.tf.common.font;

/**
 * A font by name with the character sets it covers, as bits.
 */
public class FontInfo {
	public final String name;
	public final int charsets;

	public FontInfo(String name, int charsets) {
		this.name = name;
		this.charsets = charsets;
	}
}
