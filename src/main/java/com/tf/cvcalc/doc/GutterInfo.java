/*
 * Outline gutter sizes and deepest outline levels for rows and columns.
 */
package com.tf.cvcalc.doc;

/** The room the outline symbols take beside the rows and above the columns, and their deepest levels. */
public class GutterInfo {
	public short rowGutter, columnGutter, rowLevel, columnLevel;
}
