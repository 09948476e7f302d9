/*
 * One static switch, off by default, decides for every later create call whether a StorageHandler
 * gets the given folder or null. With null, the handler keeps pictures in memory.
 */
package com.tf.show.common;

import com.tf.show.common.image.StorageHandler;

import java.io.File;

/**
 * Makes picture storages: in the given folder while storing to files is enabled, else in memory.
 */
public final class StorageHandlerFactory {
	private static boolean enabled;

	private StorageHandlerFactory() {
	}

	public static void setEnabled(boolean enable) {
		enabled = enable;
	}

	public static StorageHandler create(File source) {
		return new StorageHandler(enabled ? source : null);
	}
}
