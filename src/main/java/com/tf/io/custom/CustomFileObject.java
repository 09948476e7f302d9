/*
 * Base for file objects that are still java.io.File paths but open their own input and output
 * streams. Subclasses supply the two stream methods, and because the class extends File,
 * CustomFile's getAbsolutePath is met by File's own method.
 */
package com.tf.io.custom;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file object that opens its own streams, so that local and remote files are read and written
 * alike.
 */
public abstract class CustomFileObject extends File implements CustomFile {
	private static final long serialVersionUID = 1L;

	protected CustomFile parent;

	public CustomFileObject(String path) {
		super(path);
	}

	public abstract InputStream getInputStream() throws IOException;

	public abstract OutputStream getOutputStream() throws IOException;
}
