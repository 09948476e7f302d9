/*
 * Receives the current directory each time a directory listing has finished loading into the
 * browser.
 */
package com.tf.thinkdroid.manager.local;

import com.tf.thinkdroid.manager.file.ManagedFile;

public abstract interface DirectoryLoadCallback {

    public abstract void onDirectoryLoaded(ManagedFile currentFile);

}
