/*
 * The writer contract: the context is handed over first, then doFilter writes.
 */
package com.tf.spreadsheet.filter;

/**
 * A filter that writes a book to a file. setFileFilterContext (the book under "book", and the
 * output target) comes before doFilter. A writer overrides the form of setFileFilterContext
 * whose context it reads; each form hands on to the other, so a writer that reads a file
 * context (a text writer's range) must be given one.
 */
public interface IWriterFilter {
	/** Writes the book; true when it has been written. */
	boolean doFilter();

	/**
	 * A writer must override at least one form; with neither, each default calls the other until
	 * the stack overflows. A plain FilterContext given to a writer that overrides only the file
	 * form fails the cast with ClassCastException.
	 */
	default void setFileFilterContext(FilterContext context) {
		setFileFilterContext((FileFilterContext) context);
	}

	default void setFileFilterContext(FileFilterContext context) {
		setFileFilterContext((FilterContext) context);
	}
}
