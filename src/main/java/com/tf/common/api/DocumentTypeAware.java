/*
 * Exposes a document type as a plain int through one getter.
 */
package com.tf.common.api;

/**
 * Something that knows the type of the document it shows.
 */
public interface DocumentTypeAware {
	int getType();
}
