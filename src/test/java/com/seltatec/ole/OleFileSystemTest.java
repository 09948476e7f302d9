/*
 * A round trip of the OLE compound file layer against Apache POI. POI writes a file with a
 * Workbook stream and a nested storage; the factory opens and walks it, then copies both into a
 * new writable file with a class id and a summary property set. POI reads the result back to check
 * each part.
 */
package com.seltatec.ole;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.seltatec.io.RoBinary;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.poi.hpsf.ClassIDPredefined;
import org.apache.poi.hpsf.PropertySetFactory;
import org.apache.poi.hpsf.SummaryInformation;
import org.apache.poi.poifs.filesystem.DirectoryEntry;
import org.apache.poi.poifs.filesystem.DirectoryNode;
import org.apache.poi.poifs.filesystem.DocumentInputStream;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.util.IOUtils;
import org.junit.Test;

public class OleFileSystemTest {

	/** Read a compound file as XlsLoader does, rewrite it as XlsWriter does, read it back with POI. */
	@Test
	public void readCopyAndWriteBack() throws Exception {
		POIFSFileSystem src = new POIFSFileSystem();
		// Three bytes in a root stream and one byte at _VBA_PROJECT_CUR/VBA/dir give both a plain
		// stream and a nested storage to copy.
		src.createDocument(new ByteArrayInputStream(new byte[] { 1, 2, 3 }), "Workbook");
		DirectoryEntry vba = src.createDirectory("_VBA_PROJECT_CUR");
		vba.createDirectory("VBA").createDocument("dir", new ByteArrayInputStream(new byte[] { 7 }));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		src.writeFilesystem(bytes);

		IOleFileSystemFactory factory = OleFileSystemFactory.getShared();
		// The file is opened from the in-memory bytes, and every lookup below starts from its root
		// storage.
		StorageEntry root = factory.openFileSystem(RoBinary.fromBytes(bytes.toByteArray()), null).getRoot();
		StreamEntry workbook = (StreamEntry) root.getEntry("Workbook");
		assertArrayEquals(new byte[] { 1, 2, 3 }, workbook.getBinary().toByteArray());
		// A name that is not present gives null rather than an exception.
		assertNull(root.getEntry("missing"));
		StorageEntry inner = (StorageEntry) ((StorageEntry) root.getEntry("_VBA_PROJECT_CUR")).getEntry("VBA");
		// Internal paths start with two slashes and join the storage names with single slashes.
		assertEquals("//_VBA_PROJECT_CUR/VBA/dir", Entry$Util.getInternalPath(inner.getEntry("dir")));

		WritableOleFileSystem out = factory.createFileSystem();
		WritableStorageEntry outRoot = (WritableStorageEntry) out.getRoot();
		// The class id set here has to come back as POI's Excel 8 id.
		outRoot.setCLSID(ClassID.CLSID_EXCEL);
		outRoot.copyStreamFrom(workbook);
		// The storage is copied with everything beneath it, which the VBA/dir check after the
		// write depends on.
		outRoot.copyStorageFrom((StorageEntry) root.getEntry("_VBA_PROJECT_CUR"));
		PropertySet si = factory.createPropertySet(PropertySet.STREAM_NAME_SUMMARY_INFORMATION);
		// Property id 4 is the author in a summary information set, so the read-back compares it
		// with getAuthor.
		si.setProperty(4, "author");
		out.addPropertySet(PropertySet.STREAM_NAME_SUMMARY_INFORMATION, si);
		// The buffer is reused, so it is emptied before the new file is written into it.
		bytes.reset();
		out.writeTo(bytes);

		DirectoryNode back = new POIFSFileSystem(new ByteArrayInputStream(bytes.toByteArray())).getRoot();
		assertEquals(ClassIDPredefined.EXCEL_V8.getClassID(), back.getStorageClsid());
		assertArrayEquals(new byte[] { 1, 2, 3 }, IOUtils.toByteArray(back.createDocumentInputStream("Workbook")));
		DirectoryEntry dir = (DirectoryEntry) ((DirectoryEntry) back.getEntry("_VBA_PROJECT_CUR")).getEntry("VBA");
		assertArrayEquals(new byte[] { 7 }, IOUtils.toByteArray(new DocumentInputStream(
				(org.apache.poi.poifs.filesystem.DocumentEntry) dir.getEntry("dir"))));
		SummaryInformation read = (SummaryInformation) PropertySetFactory.create(back, SummaryInformation.DEFAULT_STREAM_NAME);
		assertEquals("author", read.getAuthor());
	}
}
