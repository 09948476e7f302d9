/*
 * A mutable pair of short indexes; clone builds a new run from both fields, so changing the copy
 * leaves the original unchanged.
 */
package com.tf.spreadsheet.doc.text;

/** From charIndex on, the text of a rich string uses the font fontIndex. */
public final class FontRun implements Cloneable {
	public short charIndex;
	public short fontIndex;

	public FontRun(short charIndex, short fontIndex) {
		this.charIndex = charIndex;
		this.fontIndex = fontIndex;
	}

	@Override
	public Object clone() {
		return new FontRun(charIndex, fontIndex);
	}
}
