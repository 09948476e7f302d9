/*
 * Carries the outcome of saving a document in final public fields, set once by the constructor.
 * success, cancelled and error are separate fields, so a reader checks each one rather than
 * deriving one from another.
 */
package com.seltatec.document;

import com.tf.common.api.IDocument;

/**
 * How saving a document ended: the document, the filter id it was written with, the file, and
 * for a failure an error code (e.g. 1006 write error) and the error.
 */
public class DocumentResult {
	public final boolean success;
	public final IDocument document;
	public final int filterID;
	public final int errorCode;
	public final String filePath;
	public final String fileName;
	public final boolean cancelled;
	public final Throwable error;

	public DocumentResult(boolean success, IDocument document, int filterID, int errorCode, String filePath,
			String fileName, boolean cancelled, Throwable error) {
		this.success = success;
		this.document = document;
		this.filterID = filterID;
		this.errorCode = errorCode;
		this.filePath = filePath;
		this.fileName = fileName;
		this.cancelled = cancelled;
		this.error = error;
	}
}
