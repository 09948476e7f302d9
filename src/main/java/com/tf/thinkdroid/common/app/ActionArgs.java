/*
 * Wraps a HashMap from string keys to values; the map starts with room for four unless another
 * capacity is given.
 */
package com.tf.thinkdroid.common.app;

import java.util.HashMap;

/**
 * Named arguments handed to an action, keyed by strings such as "thinkdroid.action.string".
 */
public class ActionArgs {

	private final HashMap<String, Object> values;

	public ActionArgs() {
		this(4);
	}

	public ActionArgs(int capacity) {
		values = new HashMap<String, Object>(capacity);
	}

	public void put(String key, Object value) {
		values.put(key, value);
	}

	/**
	 * @return the value under key, or null if none was put.
	 */
	public Object get(String key) {
		return values.get(key);
	}

	/**
	 * HashMap accepts null values, so contains can tell a key put with null from an absent key,
	 * while get returns null for both.
	 */
	public boolean contains(String key) {
		return values.containsKey(key);
	}
}
