package com.tf.spreadsheet.filter;

/** Maps color indexes of formats to palette indexes: 0-63 are kept, others are the text color (64). */
public final class XfIndexMapper {
	public static byte toColorIndex(int index) {
		return (byte) (index >= 0 && index < 64 ? index : 64);
	}
}
