/*
 * Declares the VBA storage round trip: open a project from bytes or from a path, which returns an
 * index, and save a project back to bytes.
 */
package com.tf.calc.filter.proxy;

/** Opens a book's VBA storage (a compound file) and saves it again; a loader or writer is given one to keep macros. */
public interface IVBAFilter {
	/** Returns the filter's index of the opened project. */
	int openVBAStorage(byte[] storage);

	/** Opens the VBA storage of the compound file at that path. */
	int openVBAStorage(String path);

	byte[] saveVBAStorage(Object vbaProject);
}
