/*
 * Declares the hooks a kind of document fills in for a save: a check before saving, the choice of
 * a write filter for a target folder and file name, the write itself with its close and copy
 * flags, work on the result afterwards, and the default and recently used folders.
 */
package com.tf.common.framework.commonaction;

import com.seltatec.document.DocumentResult;
import com.tf.common.api.DocumentContext;

/**
 * What a kind of document does for SaveAction: check, choose the format, write, and tell.
 */
public abstract class SaveActionDelegator {

	/**
	 * 1 when the document may be saved, else the reason it may not (e.g. 6, no permission).
	 */
	public abstract int checkPreCondition(DocumentContext context);

	/**
	 * The filter id to write dir + fileName with.
	 */
	public abstract int getFilterID(DocumentContext context, String dir, String fileName);

	public abstract boolean isSaveAcceptable(int filterID);

	public abstract DocumentResult saveDocument(DocumentContext context, int filterID, String dir, String fileName, boolean shouldClose, boolean asCopy);

	public abstract void finalizeSaving(DocumentContext context, DocumentResult result);

	/**
	 * The folder a document without a file of its own is saved in.
	 */
	public abstract String getDefaultDir();

	public abstract void saveRecentDirectory(String dir);

	public abstract boolean needToSaveThumbnailFirst(DocumentContext context);
}
