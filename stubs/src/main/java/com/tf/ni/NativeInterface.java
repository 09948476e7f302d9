package com.tf.ni;

import com.tf.thinkdroid.write.ni.WriteInterface;

/**
 * Stand-in for the native word engine's Java interface (library TfoWrite, which can't be had).
 * One engine serves the process; WriteInterface holds its word-processor calls.
 */
public class NativeInterface {
	private static NativeInterface instance;

	public static synchronized NativeInterface getInstance() {
		if (instance == null) {
			instance = new WriteInterface();
		}
		return instance;
	}
}
