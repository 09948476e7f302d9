/*
 * Presents a POI directory node as a writable OLE storage. Children are wrapped on demand through
 * wrap, so every lookup builds new wrapper objects around the same POI nodes. Writes go straight
 * into the underlying POI file system. copyStorageFrom builds on addStorageEntry and
 * copyStreamFrom to copy a whole subtree.
 */
package com.tf.ole2;

import com.seltatec.io.RoBinary;
import com.seltatec.ole.Entry;
import com.seltatec.ole.StorageEntry;
import com.seltatec.ole.StreamEntry;
import com.seltatec.ole.WritableStorageEntry;

import java.io.InputStream;

import org.apache.poi.hpsf.ClassID;
import org.apache.poi.poifs.filesystem.DirectoryEntry;
import org.apache.poi.poifs.filesystem.DirectoryNode;
import org.apache.poi.poifs.filesystem.DocumentEntry;

import lombok.SneakyThrows;

class PoiStorageEntry implements WritableStorageEntry {
	private final DirectoryNode dir;

	PoiStorageEntry(DirectoryEntry dir) {
		// The cast to DirectoryNode gives access to createOrUpdateDocument. A DirectoryEntry of
		// another class fails here with a ClassCastException.
		this.dir = (DirectoryNode) dir;
	}

	/**
	 * The entry wrapping a POI entry: a stream for a document, a storage for a directory.
	 */
	static Entry wrap(org.apache.poi.poifs.filesystem.Entry e) {
		// Anything that is not a DocumentEntry is cast as a directory.
		return e instanceof DocumentEntry ? new PoiStreamEntry((DocumentEntry) e) : new PoiStorageEntry((DirectoryEntry) e);
	}

	@Override
	public String getName() {
		return dir.getName();
	}

	@Override
	public StorageEntry getParent() {
		// The root directory has no parent, so this gives null there. Otherwise it gives a new
		// wrapper, a different object on each call.
		return dir.getParent() == null ? null : new PoiStorageEntry(dir.getParent());
	}

	@Override
	public boolean isStream() {
		return false;
	}

	@Override
	public byte[] getCLSID() {
		// Always returns ClassID.LENGTH bytes. When the directory has no class id, the array is
		// returned as allocated rather than null.
		byte[] bytes = new byte[ClassID.LENGTH];
		if (dir.getStorageClsid() != null) {
			dir.getStorageClsid().write(bytes, 0);
		}
		return bytes;
	}

	@Override
	public void setCLSID(byte[] clsid) {
		dir.setStorageClsid(new ClassID(clsid, 0));
	}

	@Override
	@SneakyThrows
	public Entry getEntry(String name) {
		// Checks hasEntry first, so a missing name gives null instead of the FileNotFoundException
		// that getEntry throws.
		return dir.hasEntry(name) ? wrap(dir.getEntry(name)) : null;
	}

	@Override
	public String[] getEntryNames() {
		return dir.getEntryNames().toArray(new String[0]);
	}

	@Override
	@SneakyThrows
	public WritableStorageEntry addStorageEntry(String name, byte[] clsid) {
		PoiStorageEntry storage = new PoiStorageEntry(dir.createDirectory(name));
		storage.setCLSID(clsid);
		return storage;
	}

	@Override
	@SneakyThrows
	public void addStreamEntry(String name, RoBinary data) {
		InputStream in = data.getInputStream();
		try {
			// createOrUpdateDocument replaces a stream of the same name, so adding twice keeps
			// only the newer data. The given stream is closed in finally.
			dir.createOrUpdateDocument(name, in);
		} finally {
			in.close();
		}
	}

	@Override
	public void copyStreamFrom(StreamEntry stream) {
		addStreamEntry(stream.getName(), stream.getBinary());
	}

	@Override
	public void copyStorageFrom(StorageEntry storage) {
		// The copy is made inside this storage under the source's name and class id, then filled
		// depth first. A source storage A holding stream s and storage B gives A/s here, then
		// recurses into A/B.
		WritableStorageEntry copy = addStorageEntry(storage.getName(), storage.getCLSID());
		for (String name : storage.getEntryNames()) {
			Entry e = storage.getEntry(name);
			if (e.isStream()) {
				copy.copyStreamFrom((StreamEntry) e);
			} else {
				copy.copyStorageFrom((StorageEntry) e);
			}
		}
	}
}
