/*
 * Forwards bytes straight to the wrapped stream and keeps a running count of them. Both write
 * overrides skip FilterOutputStream's byte-by-byte loop. The single-array write reaches the
 * three-argument override, so it is counted as well.
 */
package com.tf.spreadsheet.filter.biff;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** The stream BIFF records are written to; it counts the bytes written. */
public class RecordOutputStream extends FilterOutputStream {
	private int size;

	public RecordOutputStream(OutputStream target) {
		super(target);
	}

	@Override
	public void write(int b) throws IOException {
		// size grows only after the target has accepted the byte, so a write that fails is not
		// counted.
		out.write(b);
		size++;
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		out.write(b, off, len);
		size += len;
	}

	public int size() {
		return size;
	}

	public OutputStream getTarget() {
		return out;
	}
}
