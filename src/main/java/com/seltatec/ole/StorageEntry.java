/*
 * Read-only view of a compound-file storage: a directory whose child entries are looked up by name
 * or listed.
 */
package com.seltatec.ole;

public interface StorageEntry extends Entry {
	/**
	 * The 16 bytes of the storage's class id.
	 */
	byte[] getCLSID();

	/**
	 * The child of that name, or null.
	 */
	Entry getEntry(String name);

	String[] getEntryNames();
}
