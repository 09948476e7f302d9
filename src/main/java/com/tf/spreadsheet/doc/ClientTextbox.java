/*
 * Holds the text of a shape or comment with its font runs and layout options; the fields are
 * public and set directly.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.text.FontRun;

/**
 * The text of a sheet shape or comment: the text, its font runs, and how it sits in the box
 * (options: bits 1-3 horizontal, 4-6 vertical alignment, 9 locked text; rotation 0-3).
 */
public class ClientTextbox {
	public String text;
	public FontRun[] runs;
	/**
	 * 0x212 sets bit 9 and puts 1 in both alignment fields: bits 1-3 hold 0x2, which is 1, and
	 * bits 4-6 hold 0x10, which is 1. Rotation starts at 0.
	 */
	public short options = 0x212, rotation;

	public ClientTextbox(String text, FontRun[] runs) {
		this.text = text;
		this.runs = runs;
	}

	public final short getOptions() {
		return options;
	}
}
