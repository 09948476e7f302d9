/*
 * Joins two binaries into one without copying. Size, stream and dispose each pass through to both
 * parts, the first part before the second.
 */
package com.seltatec.io;

import java.io.InputStream;
import java.io.SequenceInputStream;

/**
 * The data of one binary followed by the data of another, read from both as they are now.
 */
public class CompoundRoBinary extends RoBinary {
	private final RoBinary first;
	private final RoBinary second;

	public CompoundRoBinary(RoBinary first, RoBinary second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public int getSize() {
		return first.getSize() + second.getSize();
	}

	@Override
	public InputStream getInputStream() {
		// Closing the SequenceInputStream closes both part streams.
		return new SequenceInputStream(first.getInputStream(), second.getInputStream());
	}

	@Override
	public void dispose() {
		first.dispose();
		second.dispose();
	}
}
