/*
 * An IOException subtype carrying only a message, so handlers for IOException also catch it while
 * code can still single it out.
 */
package com.tf.io.custom;

import java.io.IOException;

/**
 * A failure of a file object itself, as opposed to one of the data written.
 */
public class CustomIOException extends IOException {
	private static final long serialVersionUID = 1L;

	public CustomIOException(String message) {
		super(message);
	}
}
