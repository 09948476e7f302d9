/*
 * Holds the sheet that its row operations act on.
 */
package com.tf.calc.doc;

/** Row operations of a calc sheet. */
public final class RowHelper {
	private final CalcSheet2 sheet;

	public RowHelper(CalcSheet2 sheet) {
		this.sheet = sheet;
	}
}
