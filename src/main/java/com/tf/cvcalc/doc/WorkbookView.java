/*
 * Window options of a book. Creating one registers it as the book's viewOptions; it keeps
 * free-form attributes by name and takes its text direction from the active sheet.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.ViewOptions;

/** The window of a CV book. */
public class WorkbookView extends ViewOptions {
	public final CVBook book;

	/** Becomes the book's window (CalcDocumentLoader creates it for a book without one). */
	public WorkbookView(CVBook book) {
		this.book = book;
		// Because the constructor assigns this, a second WorkbookView for the same book replaces
		// the first as its viewOptions.
		book.viewOptions = this;
	}

	private final java.util.HashMap<String, Object> attributes = new java.util.HashMap<String, Object>();

	/** Keeps a value of the window, such as the filter id to save with ("int FilterID"). */
	public final void setAttribute(String key, Object value) {
		attributes.put(key, value);
	}

	public final Object getAttribute(String key) {
		return attributes.get(key);
	}

	/** The window follows the direction of the book's active sheet. */
	@Override
	public boolean isRightToLeft() {
		// With no active sheet the window is left-to-right.
		return book.getActiveSheet2() != null && book.getActiveSheet2().isRightToLeft();
	}
}
