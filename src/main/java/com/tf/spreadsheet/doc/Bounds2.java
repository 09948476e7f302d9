/*
 * Reports a grid's size as its highest column and row indexes.
 */
package com.tf.spreadsheet.doc;

/** Largest zero-based column and row index of a grid. */
public interface Bounds2 {
	short getMaxColumn();
	int getMaxRow();
}
