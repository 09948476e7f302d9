/*
 * Extends the drawing shape with a link to its cell comment, set from within this package.
 */
package com.tf.cvcalc.doc;

import com.tf.drawing.AutoShape;

/** A shape drawn on a sheet or in a chart. */
public class CVAutoShape extends AutoShape {
	/** The comment whose note this shape is, or null. */
	CellComment comment;

	public final CellComment getComment() {
		return comment;
	}
}
