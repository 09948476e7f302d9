/*
 * Receives the name the user gave in the new-folder dialog.
 */
package com.tf.thinkdroid.manager.dialog;

/**
 * Makes the folder that NewFolderDialogFragment was given a name for; the dialog's activity.
 */
public interface FolderCreateCallback {

	void onFolderCreate(String name);
}
