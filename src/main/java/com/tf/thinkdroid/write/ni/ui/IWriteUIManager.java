package com.tf.thinkdroid.write.ni.ui;

import android.content.res.Configuration;

/**
 * The write screen's toasts and its context menu.
 */
public interface IWriteUIManager {

	void showPageToastMessage(int totalPage, int page);

	void showToastMessage(String message);

	IWriteContextMenuHandler getContextMenuHandler();

	void onConfigurationChanged(Configuration newConfig);
}
