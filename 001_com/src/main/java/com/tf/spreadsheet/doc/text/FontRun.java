package com.tf.spreadsheet.doc.text;

/** From charIndex on, the text of a rich string uses the font fontIndex. */
public final class FontRun {
	public short charIndex;
	public short fontIndex;

	public FontRun(short charIndex, short fontIndex) {
		this.charIndex = charIndex;
		this.fontIndex = fontIndex;
	}
}
