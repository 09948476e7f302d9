/*
 * Two stream helpers: copy moves everything left in one stream to another through an 8 KB buffer,
 * and closeQuietly closes a stream without raising.
 */
package com.seltatec.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {

	private IoUtils() {
	}

	/**
	 * Copies the rest of the input to the output, leaving both open. Returns the byte count.
	 */
	public static long copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		long total = 0;
		int n;
		// A read into a non-empty buffer waits for at least one byte, so the loop ends only at end
		// of stream (-1).
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
			total += n;
		}
		return total;
	}

	/**
	 * Closes c if it is not null, ignoring a failure.
	 */
	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// nothing to do: the stream is given up
			}
		}
	}
}
