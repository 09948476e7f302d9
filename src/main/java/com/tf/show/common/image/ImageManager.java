/*
 * A process-wide cache from picture to decoded image, guarded by the class lock. Keys match by
 * equals, put replaces an earlier image, get gives null when absent, and disposeAll empties it for
 * every document at once.
 */
package com.tf.show.common.image;

import java.util.HashMap;

/**
 * Keeps decoded pictures, by the picture they come from, for all open documents.
 */
public final class ImageManager {
	private static final HashMap images = new HashMap();

	private ImageManager() {
	}

	public static synchronized Object get(Object picture) {
		return images.get(picture);
	}

	public static synchronized void put(Object picture, Object image) {
		images.put(picture, image);
	}

	public static synchronized void disposeAll() {
		images.clear();
	}
}
