/*
 * A row or column span from start to end, tagged with a key.
 */
package com.tf.cvcalc.doc;

/** An entry of a range list: the rows or columns start to end, and the key of what they carry. */
public class RangeEntry {
	public int key, start, end;

	public RangeEntry(int key, int start, int end) {
		this.key = key;
		this.start = start;
		this.end = end;
	}
}
