/*
 * Toasts replace one another instead of queueing. The context menu handler comes from the activity
 * on first use and closes whenever the configuration changes.
 */
package com.tf.thinkdroid.write.ni.ui;

import android.content.res.Configuration;
import android.widget.Toast;

import com.tf.thinkdroid.write.ni.viewer.WriteViewerActivity;
import com.tf.write.R;

/**
 * Shows the viewer's toasts, one at a time, and holds its context menu.
 */
public class WriteViewerUIManager implements IWriteUIManager {
	private final WriteViewerActivity activity;
	private IWriteContextMenuHandler contextMenuHandler;
	/**
	 * The last toast shown, cancelled before the next appears.
	 */
	private Toast toast;

	public WriteViewerUIManager(WriteViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void showPageToastMessage(int totalPage, int page) {
		// The page is counted from 0 but shown from 1: page 0 of 5 is shown with 1 and 5.
		showToastMessage(activity.getString(R.string.tf_write_ni_page_of, page + 1, totalPage));
	}

	@Override
	public void showToastMessage(String message) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
		toast.show();
	}

	@Override
	public IWriteContextMenuHandler getContextMenuHandler() {
		if (contextMenuHandler == null) {
			// Created once through the activity, then reused.
			contextMenuHandler = activity.createContextMenuHandler();
		}
		return contextMenuHandler;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Getting the handler this way builds one if none exists yet, even though only the menu is
		// being closed.
		getContextMenuHandler().dismissContextMenu();
	}
}
