/*
 * Writes one byte over a one-byte file twice, through streams from IOUtil.openOutputStream, and
 * reads the file back after each save. Each stream is cast to TransactionalOutput so the test can
 * end the save explicitly before reading.
 */
package com.tf.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IOUtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A failed save (rollback) keeps the old file; a finished one (commit or close) replaces it. */
	@Test
	public void saveReplacesTargetOnlyWhenCommitted() throws Exception {
		File f = tmp.newFile("a.txt");
		Files.write(f.toPath(), new byte[] { 1 });
		OutputStream out = IOUtil.openOutputStream(new OutputTarget(f.getPath()));
		out.write(2);
		((TransactionalOutput) out).rollback();
		assertArrayEquals(new byte[] { 1 }, Files.readAllBytes(f.toPath()));
		out = IOUtil.openOutputStream(new OutputTarget(f.getPath()));
		out.write(3);
		((TransactionalOutput) out).commit();
		// close comes after commit here. The checks that follow expect the target to hold only the
		// new byte and the side file, named by appending .tmp to the target's path, to be gone.
		out.close();
		assertArrayEquals(new byte[] { 3 }, Files.readAllBytes(f.toPath()));
		assertFalse(new File(f.getPath() + ".tmp").exists());
	}
}
