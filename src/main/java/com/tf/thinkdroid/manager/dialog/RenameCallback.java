package com.tf.thinkdroid.manager.dialog;

/**
 * Renames the file that RenameDialogFragment was shown for; the dialog's activity.
 */
public interface RenameCallback {

	/** @param confirmed false when the user cancelled or declined the change of extension */
	void onRename(boolean confirmed, String newName);
}
