/*
 * Builds the POI-backed OLE objects. It parses an existing compound file from a binary, makes an
 * empty one for writing, and picks the HPSF property-set class that matches a stream name.
 */
package com.tf.ole2;

import com.seltatec.io.BinaryInput;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.IOleFileSystem;
import com.seltatec.ole.IOleFileSystemFactory;
import com.seltatec.ole.PropertySet;
import com.seltatec.ole.WritableOleFileSystem;

import java.io.InputStream;

import org.apache.poi.hpsf.DocumentSummaryInformation;
import org.apache.poi.hpsf.SummaryInformation;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import lombok.SneakyThrows;

/**
 * OLE2 compound files and their property sets over Apache POI (POIFS and HPSF). This is the
 * factory that OleFileSystemFactory loads by default.
 */
public class PoiFileSystemFactory implements IOleFileSystemFactory {

	@Override
	@SneakyThrows
	public IOleFileSystem openFileSystem(RoBinary binary, BinaryInput stream) {
		// The input stream is closed in finally whether or not POI parses it. A parse failure's
		// IOException is rethrown unchecked by SneakyThrows.
		InputStream in = binary.getInputStream();
		try {
			return new PoiFileSystem(new POIFSFileSystem(in));
		} finally {
			in.close();
		}
	}

	@Override
	public WritableOleFileSystem createFileSystem() {
		return new PoiFileSystem(new POIFSFileSystem());
	}

	@Override
	public PropertySet createPropertySet(String streamName) {
		// equals is called on the constant, so a null name is allowed. Any name other than the
		// summary information stream, null included, gets a DocumentSummaryInformation.
		return new PoiPropertySet(PropertySet.STREAM_NAME_SUMMARY_INFORMATION.equals(streamName)
				? new SummaryInformation() : new DocumentSummaryInformation());
	}
}
