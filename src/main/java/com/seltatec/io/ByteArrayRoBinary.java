/*
 * Serves binary data straight from one byte array; instances are made through RoBinary.fromBytes,
 * since the constructor is package private.
 */
package com.seltatec.io;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Binary data over an array, which is used as it is and not copied.
 */
public class ByteArrayRoBinary extends RoBinary {
	private final byte[] data;

	ByteArrayRoBinary(byte[] data) {
		this.data = data;
	}

	/**
	 * The array itself: a change to it changes this binary.
	 */
	public byte[] getArray() {
		return data;
	}

	@Override
	public int getSize() {
		return data.length;
	}

	@Override
	public InputStream getInputStream() {
		return new ByteArrayInputStream(data);
	}

	@Override
	public byte[] toByteArray(boolean shared) {
		// Overrides the stream copy in RoBinary: a shared request returns the array itself, and
		// any other request returns a fresh clone.
		return shared ? data : data.clone();
	}
}
