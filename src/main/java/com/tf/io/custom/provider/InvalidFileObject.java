/*
 * Stands in for a file that cannot be used: one shared instance, fetched through getInstance,
 * answers java.io.File queries with fixed values and refuses I/O. Opening a stream or creating the
 * file throws IOException, and toURL throws MalformedURLException. Existence, permission and
 * change requests return false. Size and time return 0. Listings, the parent and the canonical
 * path return null. The name, path and absolute path all return the path given at construction.
 */
package com.tf.io.custom.provider;

import com.tf.io.custom.CustomFileObject;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 유효하지 않은 파일 객체
 */
public final class InvalidFileObject extends CustomFileObject {

	private static final long serialVersionUID = -8554243417010003836L;
	/**
	 * InvalidFileObject 인스턴스
	 */
	private static InvalidFileObject instance = new InvalidFileObject("");

	/**
	 * Kept beside the superclass path because getName, getPath and getAbsolutePath return this
	 * field directly instead of asking the superclass.
	 */
	protected String invalidFilePath;

	private InvalidFileObject(String path) {
		super(path);
		this.invalidFilePath = path;
	}

	public static InvalidFileObject getInstance() {
		return instance;
	}

	@Override
	public final InputStream getInputStream() throws IOException {
		throw new IOException("invaild file, can't get InputStream.");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.File#canRead()
	 */
	@Override
	public final boolean canRead() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.File#canWrite()
	 */
	@Override
	public final boolean canWrite() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.File#compareTo(java.io.File)
	 */
	@Override
	public final int compareTo(File pathname) {
		// Orders only against other InvalidFileObject instances, by comparing the argument's path
		// with this one's. Any other File, including null, makes this method return -1.
		if (pathname instanceof InvalidFileObject) {
			return ((InvalidFileObject) pathname).getPath().compareTo(getPath());
		}
		return -1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.File#createNewFile()
	 */
	@Override
	public final boolean createNewFile() throws IOException {
		throw new IOException("invaild file, can't create file.");
	}

	@Override
	public final OutputStream getOutputStream() throws IOException {
		throw new IOException("invaild file, can't get OutputStream.");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.File#delete()
	 */
	@Override
	public final boolean delete() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.File#exists()
	 */
	@Override
	public final boolean exists() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.File#getAbsolutePath()
	 */
	@Override
	public final String getAbsolutePath() {
		return invalidFilePath;
	}

	/**
	 * Returns null rather than throwing, so a caller that uses the result has to check for null
	 * first.
	 */
	@Override
	public final String getCanonicalPath() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.File#getName()
	 */
	@Override
	public final String getName() {
		return invalidFilePath;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.File#getParent()
	 */
	@Override
	public final String getParent() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.File#getPath()
	 */
	@Override
	public final String getPath() {
		return invalidFilePath;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.File#isAbsolute()
	 */
	@Override
	public final boolean isAbsolute() {
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.File#isDirectory()
	 */
	@Override
	public final boolean isDirectory() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.File#isFile()
	 */
	@Override
	public final boolean isFile() {
		// Reports true even though exists() is false, so isFile alone does not show that the file
		// can be read.
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.File#isHidden()
	 */
	@Override
	public final boolean isHidden() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.File#lastModified()
	 */
	@Override
	public final long lastModified() {
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.File#length()
	 */
	@Override
	public final long length() {
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.File#list()
	 */
	@Override
	public final String[] list() {
		// Every list and listFiles overload returns null and ignores any filter given.
		// java.io.File returns the same value for a path that is not a directory.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.File#list(java.io.FilenameFilter)
	 */
	@Override
	public final String[] list(FilenameFilter filter) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.File#listFiles()
	 */
	@Override
	public final File[] listFiles() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.File#listFiles(java.io.FileFilter)
	 */
	@Override
	public final File[] listFiles(FileFilter filter) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.File#listFiles(java.io.FilenameFilter)
	 */
	@Override
	public final File[] listFiles(FilenameFilter filter) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.File#mkdir()
	 */
	@Override
	public final boolean mkdir() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.File#mkdirs()
	 */
	@Override
	public final boolean mkdirs() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.File#setLastModified(long)
	 */
	@Override
	public final boolean setLastModified(long time) {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.File#setReadOnly()
	 */
	@Override
	public final boolean setReadOnly() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.File#toURL()
	 */
	@Override
	public final URL toURL() {
		try {
			// Throwing and catching here routes the MalformedURLException through sneakyThrow. As
			// a result, toURL fails with that checked exception even though its signature declares
			// none.
			throw new MalformedURLException("invaild file, can't convert url.");
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	// 검사 예외를 throws 선언 없이 그대로 던진다.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original Throwable is thrown unchanged. The
		// RuntimeException return type only lets callers write throw sneakyThrow(e); the method
		// never actually returns.
		throw (T) thrown;
	}
}
