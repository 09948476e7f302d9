/*
 * Hands back the most recently recycled object first and drops recycled objects once 32 are held.
 */
package com.tf.common.util;

import java.util.ArrayList;

/**
 * Keeps objects for reuse, up to 32 of them.
 */
public class ObjectPool {
	private final ArrayList<Object> free = new ArrayList<Object>();

	/**
	 * An object given back earlier, or null when there is none.
	 */
	public synchronized Object obtain() {
		return free.isEmpty() ? null : free.remove(free.size() - 1);
	}

	public synchronized void recycle(Object obj) {
		if (free.size() < 32) {
			// Objects are stored as given, with no reset.
			free.add(obj);
		}
	}
}
