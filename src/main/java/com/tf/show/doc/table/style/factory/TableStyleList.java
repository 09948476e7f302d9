/*
 * Keeps table styles by id in insertion order.
 */
package com.tf.show.doc.table.style.factory;

import java.util.LinkedHashMap;

/**
 * The table styles of a presentation, by style id.
 */
public class TableStyleList {
	private final LinkedHashMap styles = new LinkedHashMap();

	public static TableStyleList newInstance() {
		return new TableStyleList();
	}

	/**
	 * Putting an id that is already present replaces its style but keeps its original position.
	 */
	public final void put(String id, Object style) {
		styles.put(id, style);
	}

	/**
	 * Null for an id that was never put, or after dispose.
	 */
	public final Object get(String id) {
		return styles.get(id);
	}

	public final void dispose() {
		styles.clear();
	}
}
