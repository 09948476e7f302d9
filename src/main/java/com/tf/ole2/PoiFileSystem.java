/*
 * Adapts a POI POIFSFileSystem to the WritableOleFileSystem interface. The root is wrapped anew on
 * each call, property sets are serialized and stored as streams of the root, and writeTo emits the
 * whole compound file.
 */
package com.tf.ole2;

import com.seltatec.ole.PropertySet;
import com.seltatec.ole.StorageEntry;
import com.seltatec.ole.WritableOleFileSystem;
import com.seltatec.ole.WritableStorageEntry;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.poifs.filesystem.POIFSFileSystem;

class PoiFileSystem implements WritableOleFileSystem {
	private final POIFSFileSystem fs;

	PoiFileSystem(POIFSFileSystem fs) {
		this.fs = fs;
	}

	@Override
	public StorageEntry getRoot() {
		return new PoiStorageEntry(fs.getRoot());
	}

	/**
	 * The cast holds because getRoot always returns a PoiStorageEntry. A stream already named
	 * streamName is replaced.
	 */
	@Override
	public void addPropertySet(String streamName, PropertySet propertySet) {
		((WritableStorageEntry) getRoot()).addStreamEntry(streamName, propertySet.createRoBinary());
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		fs.writeFilesystem(out);
	}
}
