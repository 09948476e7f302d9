/*
 * An unchecked exception carrying only a message, so callers need not declare it.
 */
package com.tf.common.drm;

/**
 * A document's rights management refused or failed an operation.
 */
public class DRMException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public DRMException(String message) {
		super(message);
	}
}
