package com.tf.common.framework.commonaction;

import android.app.Activity;
import android.content.Intent;

import com.seltatec.document.DocumentResult;
import com.tf.common.api.DocumentContext;
import com.tf.common.framework.context.ContextLocator;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.ActionDelegateBase;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.util.ActivityUtils;

import java.io.File;

/**
 * Saves the document of its activity, which is its DocumentContext, through the delegator set
 * for that kind of document. A document with a file of its own is saved over it; a new or
 * temporary one goes to the delegator's default folder under its file name. With
 * "action.save.saveas" set in the arguments, the save-as screen asks for the name first (in that
 * same folder), and the document is saved where it answers, in the format its name's
 * extension tells the delegator.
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
		Integer resultCode = getExtraResultCode(args);
		if (resultCode != null) {
			Intent chosen = getExtraIntent(args);
			if (resultCode.intValue() == Activity.RESULT_OK && chosen != null) {
				File file = new File(chosen.getStringExtra("selected_dir"));
				save(context, locator, file.getParent() + File.separator, file.getName());
			}
			return;
		}
		String path = locator.getFilePath();
		boolean elsewhere = locator.isNewDocument() || locator.isTemporary() || path == null;
		String dir = elsewhere ? delegator.getDefaultDir() : new File(path).getParent();
		dir = dir.endsWith(File.separator) ? dir : dir + File.separator;
		String fileName = locator.getFileName();
		if (args != null && Boolean.TRUE.equals(args.get("action.save.saveas"))) {
			ActivityUtils.startActivityForResult(getActivity(),
					ActivityUtils.createSaveAsIntent(dir + fileName, null, getActivity(), 0, -1, fileName), getActionID());
			return;
		}
		save(context, locator, dir, fileName);
	}

	private void save(DocumentContext context, ContextLocator locator, String dir, String fileName) {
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
