/*
 * Carries the grid bounds that RefFormatter compares against to detect whole rows and whole
 * columns; INSTANCE uses SheetBounds.INSTANCE.
 */
package com.tf.spreadsheet.doc;

/** The grid that references are written for: whole rows and columns end at its bounds. */
public final class RefContext {
	public static final RefContext INSTANCE = new RefContext(SheetBounds.INSTANCE);
	public final Bounds2 bounds;

	public RefContext(Bounds2 bounds) {
		this.bounds = bounds;
	}
}
