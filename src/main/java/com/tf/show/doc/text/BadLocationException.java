/*
 * A checked exception that carries the offset the caller asked for.
 */
package com.tf.show.doc.text;

/**
 * Thrown for an offset or length outside a document's text.
 */
public class BadLocationException extends Exception {
	private static final long serialVersionUID = 1L;
	private final int offset;

	public BadLocationException(String message, int offset) {
		super(message);
		this.offset = offset;
	}

	/**
	 * Returns the offset passed to the constructor, which is the start of the bad range.
	 */
	public final int offsetRequested() {
		return offset;
	}
}
