/*
 * Loads every entry of a zip package into memory once, at construction, then hands out each part
 * by name as a new stream over the stored bytes. Names are looked up with one leading slash
 * removed, so package-style absolute names and raw zip entry names both match.
 */
package com.tf.io;

import com.seltatec.io.IoUtils;
import com.seltatec.io.RoBinary;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import lombok.SneakyThrows;

/**
 * The parts of a zip package (an OOXML file), by name. A leading '/' in a name is ignored.
 */
public class PartSource {
	private final Map<String, byte[]> parts = new LinkedHashMap<String, byte[]>();

	/**
	 * Reads the whole zip up front. The map keeps entry order, and a repeated entry name keeps the
	 * last data. The finally closes the stream even when a read fails.
	 */
	public PartSource(RoBinary zip) throws IOException {
		ZipInputStream in = new ZipInputStream(zip.getInputStream());
		try {
			for (ZipEntry e; (e = in.getNextEntry()) != null;) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				IoUtils.copy(in, out);
				parts.put(e.getName(), out.toByteArray());
			}
		} finally {
			in.close();
		}
	}

	/**
	 * Only one slash is stripped: "/ppt/a.xml" becomes "ppt/a.xml", but "//a" becomes "/a".
	 */
	private static String key(String name) {
		return name.startsWith("/") ? name.substring(1) : name;
	}

	public boolean hasPart(String name) {
		return parts.containsKey(key(name));
	}

	/**
	 * The part's data; a FileNotFoundException when there is no such part.
	 */
	@SneakyThrows
	public InputStream getPart(String name) {
		// Each call wraps the same stored bytes in a new stream, so a part can be read again.
		// SneakyThrows lets the checked exception escape undeclared.
		byte[] data = parts.get(key(name));
		if (data == null) {
			throw new FileNotFoundException(name);
		}
		return new ByteArrayInputStream(data);
	}
}
