/*
 * Names the file a document is written to. A path string is wrapped as a local file object, so
 * callers always get a CustomFileObject that opens the streams. getPath reports that object's
 * path.
 */
package com.tf.io;

import com.tf.io.custom.CustomFileObject;
import com.tf.io.custom.provider.local.LocalFileObject;

import java.io.File;

/**
 * Where a document is written: a file given by its path or as a file object.
 */
public class OutputTarget {
	private final CustomFileObject file;

	public OutputTarget(String path) {
		// The path form only builds a LocalFileObject, so both constructors end with the same kind
		// of object.
		this(new LocalFileObject(new File(path)));
	}

	public OutputTarget(CustomFileObject file) {
		this.file = file;
	}

	public CustomFileObject getFile() {
		return file;
	}

	public String getPath() {
		return file.getPath();
	}
}
