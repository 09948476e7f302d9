/*
 * What the file manager needs of a file; LocalFile provides it for the device's file system.
 */
package com.tf.thinkdroid.manager.file;

/**
 * A file or folder that the file manager lists.
 */
public interface ManagedFile {

	String getPath();

	String getName();

	boolean isDirectory();

	long getSize();

	long getLastModified();

	/** @return the folder that holds this one, or null at the top of the file system */
	ManagedFile getParentDirectory();
}
