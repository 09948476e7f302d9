/*
 * Opens compound files from binary data. Creating a new file system or property set falls back to
 * the shared OleFileSystemFactory, so an implementation that only reads needs just openFileSystem.
 */
package com.seltatec.ole;

import com.seltatec.io.BinaryInput;
import com.seltatec.io.RoBinary;

public interface IOleFileSystemFactory {
	/**
	 * Reads the compound file in binary.
	 */
	IOleFileSystem openFileSystem(RoBinary binary, BinaryInput stream);

	/**
	 * A new empty compound file. By default the shared factory makes it.
	 */
	default WritableOleFileSystem createFileSystem() {
		// An implementation that overrides neither default always gets the shared factory's
		// objects.
		return OleFileSystemFactory.getShared().createFileSystem();
	}

	/**
	 * A new empty property set for the stream of that name
	 * ({@link PropertySet#STREAM_NAME_SUMMARY_INFORMATION} or
	 * {@link PropertySet#STREAM_NAME_DOCUMENT_SUMMARY}). By default the shared factory makes it.
	 */
	default PropertySet createPropertySet(String streamName) {
		return OleFileSystemFactory.getShared().createPropertySet(streamName);
	}
}
