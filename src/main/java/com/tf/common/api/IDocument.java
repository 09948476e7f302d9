package com.tf.common.api;

/**
 * A document the application opens: a workbook, a presentation.
 */
public interface IDocument {
	/** the kind of document, e.g. 3 for a presentation */
	int getDocumentType();

	/** releases what the document holds */
	void dispose();
}
