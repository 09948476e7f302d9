/*
 * An unchecked wrapper, so callers need no throws clause for the wrapped cause.
 */
package com.tf.show.doc.anim;

/**
 * Thrown for a misuse of the animation element tree, wrapping its cause.
 */
public class DocException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public DocException(Throwable cause) {
		super(cause);
	}
}
