/*
 * Supplies the in-memory binaries and output streams used while no other factory is set on
 * BinaryInput; the session argument is not used here.
 */
package com.seltatec.io;

import java.io.ByteArrayOutputStream;

/**
 * Makes the binaries and output streams of a document session, in memory.
 */
public class DefaultBinaryFactory {

	public RoBinary create(BinaryInput session, byte[] data) {
		return RoBinary.fromBytes(data);
	}

	public RoBinaryOutputStream createOutputStream(BinaryInput session) {
		return new RoBinaryOutputStream(new ByteArrayOutputStream(), null);
	}
}
