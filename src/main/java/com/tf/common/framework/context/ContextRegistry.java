/*
 * Hands out shared contexts by number from one lazily filled map, creating each on first request.
 */
package com.tf.common.framework.context;

import java.util.HashMap;
import java.util.Map;

/**
 * The application's shared contexts by number; context 1 holds the options.
 */
public final class ContextRegistry {
	private static final ContextRegistry instance = new ContextRegistry();

	private final Map<Integer, Context> contexts = new HashMap<Integer, Context>();

	private ContextRegistry() {
	}

	public static ContextRegistry getInstance() {
		return instance;
	}

	/**
	 * The context of that number, made empty on first use.
	 */
	public synchronized Context getContext(int id) {
		Context c = contexts.get(id);
		if (c == null) {
			// Only this line fills the map, so every returned context is a ContextMap and can be
			// cast to one.
			contexts.put(id, c = new ContextMap());
		}
		return c;
	}
}
