package com.tf.thinkdroid.write.ni.ui;

/**
 * The menu that pops up over a selection of the write view.
 */
public interface IWriteContextMenuHandler {

	boolean isShowingCurrentContextMenu();

	void dismissContextMenu();
}
