/*
 * Adds reads over the inherited value map: a present-or-absent lookup, text via toString and a
 * flag, each under the same instance lock as Context.
 */
package com.tf.common.framework.context;

/**
 * A context whose values are also read as text, flags or held values.
 */
public class ContextMap extends Context {

	/**
	 * The value held under the key, or null when the key is not set (a set null is held too).
	 */
	public synchronized ContextValue get(String key) {
		return values.containsKey(key) ? new ContextValue(values.get(key)) : null;
	}

	public synchronized String getString(String key) {
		Object v = values.get(key);
		return v == null ? null : v.toString();
	}

	public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	/**
	 * The value as a flag (a Boolean, or the text "true"), or def when there is none.
	 */
	public synchronized boolean getBoolean(String key, boolean def) {
		Object v = values.get(key);
		// A Boolean is unboxed; other values go through Boolean.parseBoolean, which ignores case,
		// so "TRUE" is true and "yes" or 1 is false.
		return v == null ? def : v instanceof Boolean ? (Boolean) v : Boolean.parseBoolean(v.toString());
	}
}
