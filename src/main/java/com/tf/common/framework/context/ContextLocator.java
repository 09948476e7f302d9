/*
 * Keeps one mutable record per open document in a static registry keyed by the document object
 * itself, and carries the document's type, session, file path, format and state flags alongside
 * the named values it inherits. Loaders register the record when a document is created, other code
 * looks it up by the same object and updates the path or flags as the document is saved, and
 * remove drops it. The static registry methods share the class lock; the per-document fields have
 * no lock of their own.
 */
package com.tf.common.framework.context;

import com.seltatec.io.BinaryInput;
import com.seltatec.io.DocumentStorage;
import com.tf.common.framework.documentloader.ImportHints;

import java.io.File;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * What the application knows of an open document: its type, session, file and format, its
 * state, and named values (e.g. "drm_write_permission"). One is registered for each open
 * document and found by the document (its key).
 */
public class ContextLocator extends ContextMap {
	/**
	 * Identity keys: two distinct document objects never share a record even if they are equal by
	 * equals, and a document stays referenced here until remove is called for it.
	 */
	private static final Map<Object, ContextLocator> locators = new IdentityHashMap<Object, ContextLocator>();

	/**
	 * Fixed at registration; the file path, format and flags below change over the document's
	 * life.
	 */
	private final Object documentKey;
	private final int documentType;
	private final BinaryInput documentSession;
	private String filePath;
	private String linkedSource;
	private String password;
	private int format;
	private boolean newDocument;
	private boolean temporary;
	private boolean modified;
	private boolean fullScreen;
	private boolean viewOnly;
	private boolean embedded;
	private boolean returnResult;
	private ImportHints importHints;
	private UnsupportedFeatureSet unsupportedFeatures;

	private ContextLocator(Object documentKey, int documentType, BinaryInput documentSession) {
		this.documentKey = documentKey;
		this.documentType = documentType;
		this.documentSession = documentSession;
	}

	/**
	 * Registers a new locator for the document, replacing an earlier one.
	 */
	public static synchronized ContextLocator register(Object documentKey, int documentType, BinaryInput session) {
		// The new record starts with no file path, format 0 and every flag false, so it reads as a
		// memory document until setFilePath is called.
		ContextLocator l = new ContextLocator(documentKey, documentType, session);
		// put replaces any earlier record for the same key, which getLocator then no longer finds.
		locators.put(documentKey, l);
		return l;
	}

	/**
	 * The document's locator, or null when it has none.
	 */
	public static synchronized ContextLocator getLocator(Object documentKey) {
		return locators.get(documentKey);
	}

	public static synchronized void remove(Object documentKey) {
		locators.remove(documentKey);
	}

	/**
	 * Where the document's thumbnails and pictures are kept, in its session's cache; null for a
	 * document without a locator.
	 */
	public static DocumentStorage getDocumentStorage(Object documentKey) {
		ContextLocator l = getLocator(documentKey);
		// A new DocumentStorage is built on each call over a folder named storage in the session's
		// cache directory; a locator registered without a session also gives null.
		return l == null || l.documentSession == null ? null : new DocumentStorage(new File(l.documentSession.getCacheDirectory(), "storage"));
	}

	public Object getDocumentKey() {
		return documentKey;
	}

	public int getDocumentType() {
		return documentType;
	}

	public BinaryInput getDocumentSession() {
		return documentSession;
	}

	/**
	 * The path of the document's file; null while it has none.
	 */
	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileName() {
		// Only the last name element of the path, e.g. "report.xls" for "/sdcard/docs/report.xls".
		return filePath == null ? null : new File(filePath).getName();
	}

	/**
	 * Whether the document lives only in memory, without a file.
	 */
	public boolean isMemoryDocument() {
		// Derived from the path alone, so setFilePath(null) turns a saved document back into a
		// memory document.
		return filePath == null;
	}

	/**
	 * Where the document came from when that is not its file (another application's content);
	 * null once it is saved to a file of its own.
	 */
	public String getLinkedSource() {
		return linkedSource;
	}

	public void setLinkedSource(String linkedSource) {
		this.linkedSource = linkedSource;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * The filter id of the document's file format.
	 */
	public int getFormat() {
		return format;
	}

	public void setFormat(int format) {
		this.format = format;
	}

	/**
	 * Whether the document was made new and has not been saved yet.
	 */
	public boolean isNewDocument() {
		return newDocument;
	}

	public void setNewDocument(boolean newDocument) {
		this.newDocument = newDocument;
	}

	/**
	 * Whether the document's file is a temporary copy, which is saved elsewhere.
	 */
	public boolean isTemporary() {
		return temporary;
	}

	public void setTemporary(boolean temporary) {
		this.temporary = temporary;
	}

	/**
	 * Whether the document has changed since it was opened or saved.
	 */
	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	public boolean isViewOnly() {
		return viewOnly;
	}

	public void setViewOnly(boolean viewOnly) {
		this.viewOnly = viewOnly;
	}

	/**
	 * Whether the document is shown inside another document.
	 */
	public boolean isEmbedded() {
		return embedded;
	}

	public void setEmbedded(boolean embedded) {
		this.embedded = embedded;
	}

	/**
	 * Whether a save hands the saved path back to the application that opened the document.
	 */
	public boolean shouldReturnResult() {
		return returnResult;
	}

	public void setReturnResult(boolean returnResult) {
		this.returnResult = returnResult;
	}

	public ImportHints getImportHints() {
		return importHints;
	}

	public void setImportHints(ImportHints importHints) {
		this.importHints = importHints;
	}

	public UnsupportedFeatureSet getUnsupportedFeatures() {
		return unsupportedFeatures;
	}

	public void setUnsupportedFeatures(UnsupportedFeatureSet unsupportedFeatures) {
		this.unsupportedFeatures = unsupportedFeatures;
	}
}
