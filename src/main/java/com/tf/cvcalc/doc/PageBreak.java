/*
 * A manual page break at a position, spanning from start to end.
 */
package com.tf.cvcalc.doc;

/** A manual page break before row (or column) position, spanning columns (or rows) start to end. */
public class PageBreak {
	public int position, start, end;

	public PageBreak(int position, int start, int end) {
		this.position = position;
		this.start = start;
		this.end = end;
	}
}
