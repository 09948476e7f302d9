package com.tf.calc.filter.xls;

import static org.junit.Assert.assertEquals;

import com.seltatec.io.BinaryInput;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.OleFileSystemFactory;
import com.seltatec.ole.StorageEntry;
import com.seltatec.ole.StreamEntry;
import com.seltatec.ole.WritableOleFileSystem;
import com.seltatec.ole.WritableStorageEntry;
import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.pivot.PivotField;
import com.tf.calc.doc.pivot.PivotField2;
import com.tf.calc.doc.pivot.PivotTableLayoutTest;
import com.tf.calc.filter.biff.PivotCacheStreamReader;
import com.tf.spreadsheet.filter.biff.BiffRecordReader;

import java.io.ByteArrayOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PivotCacheStreamWriterTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The cache stream as an xls keeps it in _SX_DB_CUR, read back as opening the file reads it. */
	@Test
	public void theCacheStreamReadsBackWithItsFieldsItemsAndRecords() throws Exception {
		CalcDocument doc = PivotTableLayoutTest.book();
		PivotField cache = doc.getPivotCaches().getField(0);
		cache.name = "tester";
		WritableOleFileSystem fs = OleFileSystemFactory.getShared().createFileSystem();
		BinaryInput session = new BinaryInput("file:///a.xls", null, tmp.getRoot(), tmp.getRoot());
		new PivotCacheStreamWriter((WritableStorageEntry) fs.getRoot(), doc, session).writePivotCacheStorage();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		fs.writeTo(bytes);

		StorageEntry root = OleFileSystemFactory.getShared().openFileSystem(RoBinary.fromBytes(bytes.toByteArray()), null).getRoot();
		StreamEntry stream = (StreamEntry) ((StorageEntry) root.getEntry("_SX_DB_CUR")).getEntry("0001");
		PivotField read = new PivotField(cache.source, false);
		new PivotCacheStreamReader(new BiffRecordReader(stream.createInputStream(), 8228), read, doc).parse();
		assertEquals("tester", read.name);
		assertEquals(2, read.getItemCount());
		for (int f = 0; f < 2; f++) {
			PivotField2 field = (PivotField2) read.getItem(f), was = (PivotField2) cache.getItem(f);
			assertEquals(was.name, field.name);
			assertEquals(was.items.getItemCount(), field.items.getItemCount());
			for (int i = 0; i < was.items.getItemCount(); i++)
				assertEquals(was.items.getItem(i), field.items.getItem(i));
			for (int r = 0; r < 4; r++)
				assertEquals(cache.layout.get(f, r), read.layout.get(f, r));
		}
	}
}
