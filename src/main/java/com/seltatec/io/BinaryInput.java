/*
 * Holds the state of one open document's session. The URI, the directories and the data are set at
 * construction, and extras are a mutable map of named values. Output streams come from a factory
 * shared by every session, and setBinaryFactory replaces it for all later calls, both here and in
 * RoBinary.create.
 */
package com.seltatec.io;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

/**
 * The session of one open document: its URI, its data, its base directory (where it is saved),
 * its cache directory (where its working copies and temporary files go, kept between sessions),
 * and named extras (e.g. "rawFilePath").
 */
public class BinaryInput {
	/**
	 * Static, so one factory serves every session.
	 */
	private static DefaultBinaryFactory binaryFactory = new DefaultBinaryFactory();

	private final String uri;
	private final File baseDirectory;
	private final File cacheDirectory;
	private final Map<String, Object> extras = new HashMap<String, Object>();
	private RoBinary binary;

	/**
	 * @param uri the document's URI, e.g. file:///sdcard/a.xls
	 * @param binary the document's data, or null for a new document
	 */
	public BinaryInput(String uri, RoBinary binary, File baseDirectory, File cacheDirectory) {
		this.uri = uri;
		this.binary = binary;
		this.baseDirectory = baseDirectory;
		this.cacheDirectory = cacheDirectory;
	}

	public static void setBinaryFactory(DefaultBinaryFactory factory) {
		binaryFactory = factory;
	}

	static DefaultBinaryFactory getBinaryFactory() {
		return binaryFactory;
	}

	public String getUri() {
		return uri;
	}

	public RoBinary getRoBinary() {
		return binary;
	}

	public String getBaseDirectory() {
		return baseDirectory.getPath();
	}

	public String getCacheDirectory() {
		return cacheDirectory.getPath();
	}

	public Object getExtra(String key) {
		return extras.get(key);
	}

	public void putExtra(String key, Object value) {
		extras.put(key, value);
	}

	/**
	 * A new empty file in the cache directory, with the extension when it is not null.
	 */
	public File createFile(String extension) {
		// The extension gets its dot here, so "xls" gives a name like doc12345.xls; a null suffix
		// makes File.createTempFile use .tmp.
		return createTempFile("doc", extension == null ? null : "." + extension);
	}

	/**
	 * A new empty file in the cache directory.
	 */
	@SneakyThrows(IOException.class)
	public File createTempFile(String prefix, String suffix) {
		// The directory is made first because File.createTempFile fails when it is missing; the
		// IOException is rethrown unchecked.
		cacheDirectory.mkdirs();
		return File.createTempFile(prefix, suffix, cacheDirectory);
	}

	/**
	 * A stream whose written bytes become a binary once it is closed.
	 */
	public RoBinaryOutputStream createOutputStream() {
		return binaryFactory.createOutputStream(this);
	}
}
