/*
 * Gives access to an open compound file through its root storage.
 */
package com.seltatec.ole;

public interface IOleFileSystem {
	StorageEntry getRoot();
}
