/*
 * Carries import settings by key in a public, mutable map; get gives null for a key never set.
 */
package com.tf.common.framework.documentloader;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings asked for before a document is imported, e.g. "text import hint".
 */
public class ImportHints {
	public final Map<String, Object> hints = new HashMap<String, Object>();

	public Object get(String key) {
		return hints.get(key);
	}
}
