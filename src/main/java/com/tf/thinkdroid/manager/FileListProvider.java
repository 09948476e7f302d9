/*
 * A FileListTask calls listChildren off the UI thread; getRootFile names the folder where browsing
 * begins.
 */
package com.tf.thinkdroid.manager;

import com.tf.thinkdroid.manager.file.ManagedFile;

import java.util.ArrayList;

/**
 * Lists the files of a folder, and gives the folder that browsing starts at.
 */
public interface FileListProvider {

	/** @return the ManagedFile children of directory */
	ArrayList listChildren(ManagedFile directory);

	ManagedFile getRootFile();
}
