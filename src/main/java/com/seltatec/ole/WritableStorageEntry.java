/*
 * A storage that can be filled: its class id is set, child storages are created, and streams are
 * added or copied from entries of other files.
 */
package com.seltatec.ole;

import com.seltatec.io.RoBinary;

public interface WritableStorageEntry extends StorageEntry {
	void setCLSID(byte[] clsid);

	/**
	 * Returns the new child so that it can be filled in turn.
	 */
	WritableStorageEntry addStorageEntry(String name, byte[] clsid);

	/**
	 * Stores the binary's data now, so the binary may be disposed of afterwards. A stream of the
	 * same name is replaced.
	 */
	void addStreamEntry(String name, RoBinary data);

	void copyStreamFrom(StreamEntry stream);

	/**
	 * Copies the storage with everything in it.
	 */
	void copyStorageFrom(StorageEntry storage);
}
