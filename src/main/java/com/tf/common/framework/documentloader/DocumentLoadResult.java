/*
 * Immutable outcome of one load: all five fields are final and set only by the constructor.
 */
package com.tf.common.framework.documentloader;

import com.tf.common.api.IDocument;

/**
 * How loading a document ended: the document, its type, and for a failure an error code
 * (e.g. 1007 file not found, 1012 wrong password) and the error.
 */
public class DocumentLoadResult {
	/**
	 * When false, errorCode and error carry the reason for the failure.
	 */
	public final boolean success;
	public final IDocument document;
	public final int documentType;
	public final int errorCode;
	public final Throwable error;

	public DocumentLoadResult(boolean success, IDocument document, int documentType, int errorCode, Throwable error) {
		this.success = success;
		this.document = document;
		this.documentType = documentType;
		this.errorCode = errorCode;
		this.error = error;
	}
}
