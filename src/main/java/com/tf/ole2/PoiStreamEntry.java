/*
 * Presents a POI document entry as an OLE stream. Each read opens a new DocumentInputStream, and
 * getBinary loads the entire stream into memory, which PoiStorageEntry.copyStreamFrom relies on.
 */
package com.tf.ole2;

import com.seltatec.io.RoBinary;
import com.seltatec.ole.StorageEntry;
import com.seltatec.ole.StreamEntry;

import java.io.InputStream;

import org.apache.poi.poifs.filesystem.DocumentEntry;
import org.apache.poi.poifs.filesystem.DocumentInputStream;
import org.apache.poi.util.IOUtils;

import lombok.SneakyThrows;

class PoiStreamEntry implements StreamEntry {
	private final DocumentEntry doc;

	PoiStreamEntry(DocumentEntry doc) {
		this.doc = doc;
	}

	@Override
	public String getName() {
		return doc.getName();
	}

	@Override
	public StorageEntry getParent() {
		return new PoiStorageEntry(doc.getParent());
	}

	@Override
	public boolean isStream() {
		return true;
	}

	@Override
	@SneakyThrows
	public InputStream createInputStream() {
		return new DocumentInputStream(doc);
	}

	@Override
	@SneakyThrows
	public RoBinary getBinary() {
		InputStream in = createInputStream();
		try {
			// Reads exactly doc.getSize() bytes and closes the stream even when reading fails.
			return RoBinary.fromBytes(IOUtils.toByteArray(in, doc.getSize()));
		} finally {
			in.close();
		}
	}
}
