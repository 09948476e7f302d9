/*
 * Mutable pair of a row index and an offset in pixels.
 */
package com.tf.thinkdroid.calcchart.view.data;

/** A row, and a pixel offset from its top edge. */
public final class RowOffset {
	public int index;
	public int offset;
}
