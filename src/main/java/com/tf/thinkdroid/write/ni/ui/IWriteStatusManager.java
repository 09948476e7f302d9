package com.tf.thinkdroid.write.ni.ui;

/**
 * Brings the write screen's menus up to date with the document's state.
 */
public interface IWriteStatusManager {

	void updateUIStatus(int what, boolean force);
}
