package com.tf.thinkdroid.write.ni.util;

import com.seltatec.io.BinaryInput;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Keeps the encoding chosen for a text file in encoding.txt of its session's cache directory, so
 * that it is used again the next time.
 */
public class WriteMaintainEncodingUtils {

	private static File file(BinaryInput session) {
		return new File(session.getCacheDirectory(), "encoding.txt");
	}

	public static boolean existsEncodingFile(BinaryInput session) {
		return session != null && file(session).isFile();
	}

	/** The kept encoding, or null. */
	public static String readEncoding(BinaryInput session) {
		try {
			return existsEncodingFile(session) ? new String(Files.readAllBytes(file(session).toPath()), StandardCharsets.UTF_8).trim() : null;
		} catch (IOException e) {
			return null;
		}
	}

	public static void writeEncoding(BinaryInput session, String encoding) {
		try {
			file(session).getParentFile().mkdirs();
			Files.write(file(session).toPath(), encoding.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			// the encoding is asked for again next time
		}
	}
}
