/*
 * Checks that a transactional output stream replaces its target file only after commit. Also
 * checks that an HttpFileObject sends the credentials in its URL as Basic authorization to a local
 * HttpServer.
 */
package com.tf.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.tf.io.custom.provider.http.HttpFileObject;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Base64;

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
		// The cast relies on openOutputStream returning a TransactionalOutput; after rollback the
		// file must still hold its single byte 1.
		out.write(2);
		((TransactionalOutput) out).rollback();
		assertArrayEquals(new byte[] { 1 }, Files.readAllBytes(f.toPath()));
		out = IOUtil.openOutputStream(new OutputTarget(f.getPath()));
		out.write(3);
		((TransactionalOutput) out).commit();
		// After commit and close the file holds 3, and no ".tmp" file is left beside it.
		out.close();
		assertArrayEquals(new byte[] { 3 }, Files.readAllBytes(f.toPath()));
		assertFalse(new File(f.getPath() + ".tmp").exists());
	}

	/** A file on a server is asked for with the user name and the password that its address gives. */
	@Test
	public void httpFileSendsTheUserAndThePasswordOfItsAddress() throws Exception {
		// Port 0 lets the system pick a free loopback port. The handler keeps the Authorization
		// header and answers 200 with length -1, meaning no body.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		String[] auth = new String[1];
		server.createContext("/", exchange -> {
			auth[0] = exchange.getRequestHeaders().getFirst("Authorization");
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			assertTrue(new HttpFileObject("http://ann:pw@" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/a.xls").exists());
			// Basic authorization carries Base64 of "user:password", so the expected header is
			// built the same way from "ann:pw".
			assertEquals("Basic " + Base64.getEncoder().encodeToString("ann:pw".getBytes()), auth[0]);
		} finally {
			server.stop(0);
		}
	}
}
