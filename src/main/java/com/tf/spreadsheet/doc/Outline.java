/*
 * Lets callers ask whether a run touches indexes first through last.
 */
package com.tf.spreadsheet.doc;

/** A run of rows or columns that shares one set of properties. */
public interface Outline {
	boolean overlaps(int first, int last);
}
