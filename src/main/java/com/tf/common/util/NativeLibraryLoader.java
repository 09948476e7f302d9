/*
 * Loads native libraries by name, either failing with the link error or logging a warning and
 * reporting false.
 */
package com.tf.common.util;

import android.util.Log;

/**
 * Loads the native libraries of the application through System.loadLibrary.
 */
public final class NativeLibraryLoader {
	private NativeLibraryLoader() {
	}

	/**
	 * Throws the UnsatisfiedLinkError of a library that can't be loaded.
	 */
	public static void load(String name) {
		load(name, false);
	}

	/**
	 * With ignoreError, a library that can't be loaded is logged and false is returned.
	 */
	public static boolean load(String name, boolean ignoreError) {
		try {
			System.loadLibrary(name);
			return true;
		} catch (UnsatisfiedLinkError e) {
			if (!ignoreError) {
				throw e;
			}
			// Logged under the tag NativeLibraryLoader with the library name and the error
			// message.
			Log.w("NativeLibraryLoader", "could not load " + name + ": " + e.getMessage());
			return false;
		}
	}
}
