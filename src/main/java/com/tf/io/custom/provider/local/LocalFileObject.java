/*
 * Ties a CustomFileObject to the local disk: it keeps only the given file's path and opens plain
 * file streams on itself.
 */
package com.tf.io.custom.provider.local;

import com.tf.io.custom.CustomFileObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file of the local file system.
 */
public class LocalFileObject extends CustomFileObject {
	private static final long serialVersionUID = 1L;

	public LocalFileObject(File file) {
		super(file.getPath());
	}

	@Override
	public InputStream getInputStream() throws IOException {
		return new FileInputStream(this);
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		// FileOutputStream creates the file or truncates an existing one. Each call opens a new
		// stream, which the caller must close.
		return new FileOutputStream(this);
	}
}
