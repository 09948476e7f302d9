/*
 * A LocalFile whose listing is fixed when it is built; LocalFileRoots uses one at "/" to list the
 * storage volumes.
 */
package com.tf.thinkdroid.manager.file;

import java.io.File;

/**
 * A folder that lists a given set of files instead of what the file system holds at its path,
 * such as the storage roots.
 */
public class DirectoryFile extends LocalFile {
	private final File[] children;

	public DirectoryFile(String path, File[] children) {
		super(path);
		this.children = children;
	}

	@Override
	public File[] listFiles() {
		// The array that was given is itself returned, every time.
		return children;
	}

	@Override
	public boolean isDirectory() {
		return true;
	}
}
