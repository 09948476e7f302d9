/*
 * Gives access, through one getter, to the IDocument a context shows.
 */
package com.tf.common.api;

/**
 * Where a document is shown and edited, e.g. its activity.
 */
public interface DocumentContext {
	IDocument getDocument();
}
