/*
 * Unit tests for the read-only binary types: output streams from a BinaryInput session, joining
 * them with CompoundRoBinary, and copying a stream into a file and reading it back.
 */
package com.seltatec.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RoBinaryTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Records are collected the way BiffRecordWriter and XlsWriter do it. */
	@Test
	public void sessionStreamsChainAndPatch() throws Exception {
		BinaryInput session = new BinaryInput("file:///a.xls", null, tmp.newFolder(), tmp.newFolder());
		RoBinaryOutputStream os = session.createOutputStream();
		os.write(new byte[] { 1, 2, 3 });
		os.close();
		ByteArrayRoBinary first = (ByteArrayRoBinary) os.getResult();
		os = session.createOutputStream();
		os.write(4);
		os.close();
		// The compound joins the first record's three bytes and the second's one byte, 4 in all.
		RoBinary all = new CompoundRoBinary(first, os.getResult());
		first.getArray()[0] = 9; // a position patched after the record was appended
		assertEquals(4, all.getSize());
		// The patched 9 shows through the compound, so the compound reads the first record's array
		// itself rather than a copy made when it was built.
		assertArrayEquals(new byte[] { 9, 2, 3, 4 }, all.toByteArray());
		// RoBinary.create over the same array also sees the patched byte.
		assertArrayEquals(new byte[] { 9, 2, 3 }, RoBinary.create(session, first.getArray()).toByteArray());
	}

	/** The launcher copies a content stream into a local file, which is then read back. */
	@Test
	public void copyIntoFileAndRead() throws Exception {
		File f = tmp.newFile();
		// A limit of -1 copies the whole 600 bytes.
		RoBinary.copy(new ByteArrayInputStream(new byte[600]), f, -1);
		// A limit of 2 copies only the first two bytes, and the file is replaced rather than
		// appended to, leaving 5 and 6.
		RoBinary.copy(new ByteArrayInputStream(new byte[] { 5, 6, 7 }), f, 2);
		assertArrayEquals(new byte[] { 5, 6 }, Files.readAllBytes(f.toPath()));
		FileRoBinary b = RoBinary.fromFile(f);
		// Asking for 500 bytes from offset 1 of the 2-byte file returns only the one byte that is
		// left.
		assertArrayEquals(new byte[] { 6 }, b.read(1, 500));
		b.dispose();
	}
}
