/*
 * Static stream helpers: opening output that replaces a local file only once writing completes,
 * draining an input into bytes, and turning a path into URL form. SneakyThrows lets checked
 * IOExceptions escape without being declared.
 */
package com.tf.io;

import com.tf.io.custom.CustomFileObject;
import com.tf.io.custom.CustomIOException;
import com.tf.io.custom.provider.local.LocalFileObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lombok.SneakyThrows;

public final class IOUtil {

	private IOUtil() {
	}

	/**
	 * A stream to the target. For a local file the data goes to a file beside it, which takes the
	 * target's place on close or commit; a rollback leaves the target as it was.
	 */
	@SneakyThrows
	public static OutputStream openOutputStream(OutputTarget target) {
		CustomFileObject file = target.getFile();
		// A local file gets the temporary-file stream; any other target writes straight to its own
		// stream.
		return file instanceof LocalFileObject ? new SafeOutput(file) : file.getOutputStream();
	}

	/**
	 * Reads the stream to its end and closes it.
	 */
	@SneakyThrows
	public static byte[] toByteArray(InputStream in) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			com.seltatec.io.IoUtils.copy(in, out);
			return out.toByteArray();
		} finally {
			// The input is closed even when copying fails.
			in.close();
		}
	}

	/**
	 * The path as a URL: backslashes become slashes and spaces %20.
	 */
	public static String toUrlString(String path) {
		// Only backslashes and spaces change: C:\My Docs\a.txt becomes C:/My%20Docs/a.txt.
		return path.replace('\\', '/').replace(" ", "%20");
	}

	private static final class SafeOutput extends FileOutputStream implements TransactionalOutput {
		private final File target;
		private final File temp;
		private boolean done;

		SafeOutput(File target) throws IOException {
			this(target, new File(target.getPath() + ".tmp"));
		}

		private SafeOutput(File target, File temp) throws IOException {
			super(temp);
			this.target = target;
			this.temp = temp;
		}

		@Override
		public void close() throws IOException {
			// done makes close, commit and rollback act only once, so whichever comes first
			// decides the outcome.
			if (!done) {
				done = true;
				super.close();
				// The old target is deleted first because File.renameTo may fail while the
				// destination exists on some platforms.
				target.delete();
				// If the rename fails, the written data stays in the .tmp file.
				if (!temp.renameTo(target)) {
					throw new CustomIOException("cannot replace " + target);
				}
			}
		}

		@Override
		public void commit() throws IOException {
			close();
		}

		@Override
		public void rollback() throws IOException {
			if (!done) {
				done = true;
				super.close();
				temp.delete();
			}
		}
	}
}
