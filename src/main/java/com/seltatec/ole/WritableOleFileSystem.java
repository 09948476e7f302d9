/*
 * A compound file under construction: content goes in through the writable root and property-set
 * streams, and writeTo then serializes the whole tree.
 */
package com.seltatec.ole;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A compound file being built. Its root is a {@link WritableStorageEntry}.
 */
public interface WritableOleFileSystem extends IOleFileSystem {
	/**
	 * Stores the property set as a stream of the root.
	 */
	void addPropertySet(String streamName, PropertySet propertySet);

	void writeTo(OutputStream out) throws IOException;
}
