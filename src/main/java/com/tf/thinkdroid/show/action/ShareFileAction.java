/*
 * Builds a share intent for the open document's file. The file path and document type are both
 * read through ContextLocator, and the path is wrapped as a file URI.
 */
package com.tf.thinkdroid.show.action;

import android.content.Intent;
import android.net.Uri;

import com.tf.common.framework.context.ContextLocator;
import com.tf.thinkdroid.common.util.ActivityUtils;
import com.tf.thinkdroid.show.ShowActivity;

import java.io.File;

public final class ShareFileAction extends ShowAction {

	public ShareFileAction(ShowActivity showActivity, int actionID) {
		super(showActivity, R.id.ac_share_file);
	}

	@Override
	protected final Intent createIntent() {
		ShowActivity showActivity = getShowActivity();

		String filePath = ContextLocator.getLocator(showActivity.getDocument()).getFilePath();
		File f = new File(filePath);
		int documentType = ContextLocator.getLocator(showActivity.getDocument()).getDocumentType();
		return ActivityUtils.createShareIntent(Uri.fromFile(f), documentType, showActivity);
	}
}
