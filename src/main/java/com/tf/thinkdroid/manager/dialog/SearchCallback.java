/*
 * Receives the text the user gave in the search dialog.
 */
package com.tf.thinkdroid.manager.dialog;

/**
 * Searches for the text that SearchDialogFragment was given; the dialog's activity.
 */
public interface SearchCallback {

	void onSearch(String query);
}
