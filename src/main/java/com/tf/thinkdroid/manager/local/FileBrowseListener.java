package com.tf.thinkdroid.manager.local;

import com.tf.thinkdroid.manager.file.ManagedFile;

/**
 * Set through setBrowseListener to hear of each row the user taps.
 */
public abstract interface FileBrowseListener {
	/** The file of the tapped row (null for the up row), after the browser has moved into a folder. */
	void onItemClick(ManagedFile file);
}
