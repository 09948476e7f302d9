/*
 * Passes every write to a wrapped stream. On close, it turns what was written into a RoBinary: the
 * bytes of a ByteArrayOutputStream, or else the file given at construction. getResult works only
 * after close.
 */
package com.seltatec.io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * There are memory and file based implementations. 
 * 
 * You can get the RoBinary object by {@link #getResult()} after you closed it. 
 */
public final class RoBinaryOutputStream extends OutputStream {
	
	private OutputStream out = null;
	private RoBinary result = null;
	private File file = null;

	/* package */ RoBinaryOutputStream(OutputStream os, File file) {
		this.out = os;	
		this.file = file;
	}
	
	public final RoBinary getResult() {
		// A null result means close has not run yet.
		if (result == null) {
			throw new IllegalStateException("OutputStream is not closed yet");
		}
		return result;
	}
	
	@Override
	public final void close() throws IOException {
		// The wrapped stream is closed first so that its data is complete before the result is
		// built.
		out.close();
		
		if (out instanceof ByteArrayOutputStream) {
			result = RoBinary.fromBytes(((ByteArrayOutputStream) out).toByteArray());
		} else {
			result = RoBinary.fromFile(file);
		}
	}

	@Override
	public final void write(int oneByte) throws IOException {
		out.write(oneByte);
	}

	@Override
	public final void write(byte[] buffer, int offset, int count)
			throws IOException {
		out.write(buffer, offset, count);
	}
}
