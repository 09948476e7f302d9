/*
 * Common view of a compound file entry: its name, its parent storage, and whether it is a stream
 * or a storage.
 */
package com.seltatec.ole;

/**
 * A storage or a stream in an OLE2 compound file.
 */
public interface Entry {
	String getName();

	/**
	 * The storage holding this entry; null for the root.
	 */
	StorageEntry getParent();

	boolean isStream();
}
