/*
 * Names two subdirectories of one document directory; the File objects are only paths, and nothing
 * here creates the directories.
 */
package com.seltatec.io;

import java.io.File;

/**
 * The directories where a document's thumbnails and pictures are kept.
 */
public class DocumentStorage {
	private final File directory;

	public DocumentStorage(File directory) {
		this.directory = directory;
	}

	public File getThumbnailSource() {
		return new File(directory, "thumbnails");
	}

	public File getPictureSource() {
		return new File(directory, "pictures");
	}
}
