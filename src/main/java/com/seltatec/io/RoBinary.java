/*
 * Base for read-only binary data: subclasses supply the size and a fresh input stream, and
 * everything else here is built on those two. The static factories choose the kind: fromBytes and
 * fromFile make one directly, and create goes through the factory set on BinaryInput.
 */
package com.seltatec.io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lombok.SneakyThrows;

/**
 * Read-only binary data, held in memory ({@link ByteArrayRoBinary}), in a file
 * ({@link FileRoBinary}) or as a sequence of two others ({@link CompoundRoBinary}).
 */
public abstract class RoBinary {

	public abstract int getSize();

	/**
	 * A new stream over the whole data; the caller closes it.
	 */
	public abstract InputStream getInputStream();

	/**
	 * A copy of the data.
	 */
	public byte[] toByteArray() {
		return toByteArray(false);
	}

	/**
	 * The data; when shared is true a memory binary may hand out its own array, which the caller
	 * then must not change.
	 */
	@SneakyThrows
	public byte[] toByteArray(boolean shared) {
		InputStream in = getInputStream();
		try {
			// The buffer starts at the binary's size, so reading the whole binary needs no growth;
			// this default ignores shared and always returns a new array.
			ByteArrayOutputStream out = new ByteArrayOutputStream(getSize());
			IoUtils.copy(in, out);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/**
	 * Releases what the binary holds open. The data must not be read afterwards.
	 */
	public void dispose() {
	}

	/**
	 * Wraps the array without copying it, so later changes to the array show through.
	 */
	public static ByteArrayRoBinary fromBytes(byte[] data) {
		return new ByteArrayRoBinary(data);
	}

	public static FileRoBinary fromFile(File file) {
		return new FileRoBinary(file);
	}

	/**
	 * A binary of the data, made by the binary factory set on {@link BinaryInput}.
	 */
	public static RoBinary create(BinaryInput session, byte[] data) {
		return BinaryInput.getBinaryFactory().create(session, data);
	}

	/**
	 * Copies at most length bytes (all when length is negative) of the stream into the file and
	 * closes the stream. Returns the number of bytes copied.
	 */
	public static long copy(InputStream in, File file, long length) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buf = new byte[8192];
			long total = 0;
			int n;
			// Each read asks for no more than what remains: with length 10000 the first read takes
			// up to 8192 bytes and the next up to 1808.
			while ((length < 0 || total < length)
					&& (n = in.read(buf, 0, length < 0 ? buf.length : (int) Math.min(buf.length, length - total))) > 0) {
				out.write(buf, 0, n);
				total += n;
			}
			return total;
		} finally {
			// Both streams are closed even when the copy fails, the file first.
			out.close();
			in.close();
		}
	}
}
