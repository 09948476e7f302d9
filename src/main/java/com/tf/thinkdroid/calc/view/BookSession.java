/*
 * Holds a book and the region picked for it with select; getRegion returns null until select has
 * been called.
 */
package com.tf.thinkdroid.calc.view;

import com.tf.cvcalc.doc.CVBook;
import com.tf.spreadsheet.doc.RangeRegion;

/**
 * The part of a book that a book view is about to show, starting with the rows below the top row
 * of the active sheet.
 */
public final class BookSession {
	private final CVBook book;
	/**
	 * The only mutable state; each select call replaces the previous region.
	 */
	private RangeRegion region;

	public BookSession(CVBook book) {
		this.book = book;
	}

	public void select(RangeRegion region) {
		this.region = region;
	}

	public RangeRegion getRegion() {
		return region;
	}

	public CVBook getBook() {
		return book;
	}
}
