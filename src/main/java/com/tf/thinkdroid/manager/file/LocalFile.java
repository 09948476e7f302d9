/*
 * Adapts java.io.File to ManagedFile. The parent is rebuilt as a plain LocalFile, so above a
 * volume's top folder lies the file system's folder, not the storage roots.
 */
package com.tf.thinkdroid.manager.file;

import java.io.File;

/**
 * A file or folder of the device's file system.
 */
public class LocalFile extends File implements ManagedFile {

	public LocalFile(String path) {
		super(path);
	}

	public long getSize() {
		return length();
	}

	public long getLastModified() {
		return lastModified();
	}

	public ManagedFile getParentDirectory() {
		String parent = getParent();
		return parent == null ? null : new LocalFile(parent);
	}
}
