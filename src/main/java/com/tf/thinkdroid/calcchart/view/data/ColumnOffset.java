/*
 * Mutable pair of a column index and an offset in pixels.
 */
package com.tf.thinkdroid.calcchart.view.data;

/** A column, and a pixel offset from its left edge. */
public final class ColumnOffset {
	public int index;
	public int offset;
}
