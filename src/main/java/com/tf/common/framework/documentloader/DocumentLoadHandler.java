/*
 * Contract each viewer implements to load its kind of document: it makes the empty document, names
 * the document type for the locator, maps the opened path to the real one, sniffs the filter type
 * from the data, gathers import settings and performs the load, and can also wrap a document
 * loaded elsewhere as a result.
 */
package com.tf.common.framework.documentloader;

import com.seltatec.io.BinaryInput;
import com.seltatec.io.RoBinary;
import com.tf.common.api.IDocument;

import java.util.List;

/**
 * The part of a viewer that loads its kind of document. A load goes: createDocument, then the
 * document's ContextLocator is registered; resolvePath; getFilterType of the file's data;
 * prepareImport, whose hints go to the locator; loadDocument, which gives the result.
 */
public interface DocumentLoadHandler {
	IDocument createDocument();

	/**
	 * The document type (e.g. 201 for a workbook) that the locator is registered with.
	 */
	int getDocumentType();

	/**
	 * The path the document is loaded from, for the path it was opened with.
	 */
	String resolvePath(String path);

	/**
	 * The filter type of the data, e.g. 211 or 212 for text to import.
	 */
	int getFilterType(String path, RoBinary data, BinaryInput input);

	/**
	 * Asks what the import of that filter type needs to know; may wait for the user.
	 */
	ImportHints prepareImport(RoBinary binary, int filterType);

	DocumentLoadResult loadDocument(IDocument document, String path, int forType);

	/**
	 * The result for a document loaded by other means.
	 */
	DocumentLoadResult createLoadResult(IDocument document, int fileType);

	List getFilterList();

	List getItems();
}
