package com.seltatec.ole;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Entry$Util {

	private Entry$Util() {
	}

	/**
	 * Get path with the entry's own name encoded with url encoding. Splitted by '/'.
	 * E.g. /title/subtitle/link
	 */
	public static String getEncodedInternalPath(Entry entry) {
		StorageEntry parent = entry.getParent();
		// A root entry, which has no parent, maps to "/".
		if (parent == null) {
			return "/";
		}

		try {
			// Only this entry's own name is URL-encoded as UTF-8. Ancestor names come from
			// getInternalPath unencoded.
			return getInternalPath(parent) + "/"
					+ URLEncoder.encode(entry.getName(), "utf8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * get internal path in raw data. Splitted by '/'.
	 */
	public static String getInternalPath(Entry entry) {
		StorageEntry parent = entry.getParent();
		if (parent == null) {
			return "/";
		}
		// Names are joined as they are, e.g. child "a" of the root gives "//a".
		return getInternalPath(parent) + "/" + entry.getName();
	}
}
