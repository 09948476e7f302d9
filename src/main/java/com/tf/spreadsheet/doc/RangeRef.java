/*
 * An area that also reports whether each of its edges is relative, and tests whether it intersects
 * another area.
 */
package com.tf.spreadsheet.doc;

/** An area whose edges are each relative (free) or absolute. */
public interface RangeRef extends AreaRef {
	boolean isRowStartFree();
	boolean isRowEndFree();
	boolean isColStartFree();
	boolean isColEndFree();
	boolean intersects(AreaRef ref);
}
