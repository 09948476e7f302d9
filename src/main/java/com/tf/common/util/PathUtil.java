/*
 * Tests whether a file or folder exists at a path.
 */
package com.tf.common.util;

import java.io.File;

public final class PathUtil {

	private PathUtil() {
	}

	public static boolean exists(String path) {
		return new File(path).exists();
	}
}
