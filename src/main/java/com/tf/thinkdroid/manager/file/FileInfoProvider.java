/*
 * FileListTask drops each listed file for which isShown returns false.
 */
package com.tf.thinkdroid.manager.file;

/**
 * Decides which files a listing shows.
 */
public interface FileInfoProvider {

	boolean isShown(ManagedFile file);
}
