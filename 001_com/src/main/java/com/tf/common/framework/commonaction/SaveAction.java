package com.tf.common.framework.commonaction;

import com.seltatec.document.DocumentResult;
import com.tf.common.api.DocumentContext;
import com.tf.common.framework.context.ContextLocator;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.ActionDelegateBase;
import com.tf.thinkdroid.common.app.TFActivity;

import java.io.File;

/**
 * Saves the document of its activity, which is its DocumentContext, through the delegator set
 * for that kind of document. A document with a file of its own is saved over it; a new or
 * temporary one, or any with "action.save.saveas" set in the arguments, goes to the
 * delegator's default folder under its file name.
 */
public class SaveAction extends ActionDelegateBase {
	private SaveActionDelegator delegator;

	public SaveAction(TFActivity activity, int actionID) {
		super(activity, actionID);
	}

	public void setDelegator(SaveActionDelegator delegator) {
		this.delegator = delegator;
	}

	@Override
	protected void doIt(ActionArgs args) {
		DocumentContext context = (DocumentContext) getActivity();
		if (delegator == null || delegator.checkPreCondition(context) != 1) {
			return;
		}
		ContextLocator locator = ContextLocator.getLocator(context.getDocument());
		String path = locator.getFilePath();
		boolean elsewhere = (args != null && Boolean.TRUE.equals(args.get("action.save.saveas")))
				|| locator.isNewDocument() || locator.isTemporary() || path == null;
		String dir = elsewhere ? delegator.getDefaultDir() : new File(path).getParent();
		dir = dir.endsWith(File.separator) ? dir : dir + File.separator;
		String fileName = locator.getFileName();
		int filterID = delegator.getFilterID(context, dir, fileName);
		if (!delegator.isSaveAcceptable(filterID)) {
			return;
		}
		DocumentResult result = delegator.saveDocument(context, filterID, dir, fileName, true, false);
		if (result.success) {
			locator.setFilePath(dir + fileName);
			locator.setFormat(filterID);
			locator.setModified(false);
			delegator.saveRecentDirectory(dir);
			notifySavedThumbnails(context);
		}
		delegator.finalizeSaving(context, result);
	}

	/**
	 * Called after a successful save, for the document's thumbnails to be brought up to date.
	 */
	protected void notifySavedThumbnails(DocumentContext context) {
	}
}
