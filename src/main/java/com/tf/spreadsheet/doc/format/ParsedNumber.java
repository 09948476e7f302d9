/*
 * FormatHandler.parse fills it, e.g. value 1.5 and type 12 for 1 1/2.
 */
package com.tf.spreadsheet.doc.format;

/** The value read from typed input and the number format it suggests (0 for none). */
public final class ParsedNumber {
	public double value;
	public short type;
}
