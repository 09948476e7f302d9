/*
 * Reads binary data from a file on demand. Each whole-file stream opens the file anew. read keeps
 * one RandomAccessFile, shared under the object lock, until dispose closes it.
 */
package com.seltatec.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;

import lombok.SneakyThrows;

/**
 * Binary data in a file. Random reads keep the file open until {@link #dispose()}.
 */
public class FileRoBinary extends RoBinary {
	private final File file;
	private RandomAccessFile access;

	FileRoBinary(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	@Override
	public int getSize() {
		return (int) file.length();
	}

	@Override
	@SneakyThrows
	public InputStream getInputStream() {
		return new FileInputStream(file);
	}

	/**
	 * Reads length bytes from offset, fewer at the end of the file.
	 */
	@SneakyThrows
	public synchronized byte[] read(int offset, int length) {
		// Opened lazily on the first read, and again on a read after dispose.
		if (access == null) {
			access = new RandomAccessFile(file, "r");
		}
		// Clamped to what remains: at size 100, offset 90 and length 20 it reads 10 bytes; an
		// offset at or past the end gives an empty array.
		byte[] buf = new byte[Math.max(0, Math.min(length, getSize() - offset))];
		access.seek(offset);
		access.readFully(buf);
		return buf;
	}

	@Override
	@SneakyThrows
	public synchronized void dispose() {
		if (access != null) {
			access.close();
			access = null;
		}
	}
}
