/*
 * Lists a map's entries in the map's own iteration order, each on a line ending in a newline; an
 * empty map gives an empty string.
 */
package com.tf.spreadsheet.doc.util;

import java.util.Map;

/** Writes the entries of a map as "key : value" lines, for the debug log. */
public final class MapFormatter {
	public static String format(Map<String, Object> map) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> e : map.entrySet())
			sb.append(" - ").append(e.getKey()).append(" : ").append(e.getValue()).append('\n');
		return sb.toString();
	}
}
