/*
 * Looks up the extension that MimeTypeMap gives for a MIME type; the map gives at most one, so the
 * array holds zero or one name.
 */
package com.tf.thinkdroid.common.util;

import android.webkit.MimeTypeMap;

/**
 * File extensions of a MIME type.
 */
public final class MimeTypeUtils {
	private MimeTypeUtils() {
	}

	/** The extensions registered for the type; empty when none is. */
	public static String[] getExtensions(String mimeType) {
		String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
		return extension == null ? new String[0] : new String[] { extension };
	}
}
