/*
 * Holds named values in insertion order behind the instance's lock, with a typed read that turns
 * numbers or numeric text into an int.
 */
package com.tf.common.framework.context;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named values, e.g. the application's options.
 */
public class Context {
	protected final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public synchronized void put(String key, Object value) {
		values.put(key, value);
	}

	public synchronized Iterator<String> keyIterator() {
		return values.keySet().iterator();
	}

	/**
	 * The value as an int (a number, or text of one), or def when there is none.
	 */
	public synchronized int getInt(String key, int def) {
		Object v = values.get(key);
		if (v instanceof Number) {
			return ((Number) v).intValue();
		}
		try {
			// Text is trimmed first, so " 42 " gives 42, while "4.5" or "abc" fails to parse and
			// gives def; a Number such as 2.9 is truncated to 2 above.
			return v == null ? def : Integer.parseInt(v.toString().trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
