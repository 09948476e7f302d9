/*
 * Holds one map for the whole process behind a single instance. get and put are synchronized on
 * that instance, so screens on any thread see each other's values. put takes String keys, while
 * get accepts any key object.
 */
package com.tf.thinkdroid.calc;

import java.util.HashMap;
import java.util.Map;

/** Values the spreadsheet screens share while the application runs, such as the folder last saved to. */
public final class CalcAppStore {
	private static final CalcAppStore INSTANCE = new CalcAppStore();
	private final Map<Object, Object> values = new HashMap<Object, Object>();

	public static CalcAppStore getInstance() {
		return INSTANCE;
	}

	public synchronized Object get(Object key) {
		return values.get(key);
	}

	public synchronized void put(String key, Object value) {
		values.put(key, value);
	}
}
