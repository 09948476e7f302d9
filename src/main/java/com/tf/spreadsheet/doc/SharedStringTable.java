/*
 * Keeps strings in insertion order, with a map from each string to its index, so add returns the
 * same index for equal strings. While a file is read, attach swaps in the reader's list and
 * empties the map. detach must then be called to rebuild the map before add can find those strings
 * again.
 */
package com.tf.spreadsheet.doc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The strings of a workbook's text cells; equal strings share one index. */
public class SharedStringTable {
	private List<ObjectRef> entries = new ArrayList<ObjectRef>();
	private Map<ObjectRef, Integer> index = new HashMap<ObjectRef, Integer>();

	/** The index of the string, adding it when it is new. */
	public final int add(ObjectRef ref) {
		// The lookup relies on ObjectRef's equals and hashCode.
		Integer i = index.get(ref);
		if (i == null) {
			i = entries.size();
			entries.add(ref);
			index.put(ref, i);
		}
		return i;
	}

	public final Object get(int i) {
		return i >= 0 && i < entries.size() ? entries.get(i) : null;
	}

	/** The text at i, or "" when there is none. */
	public final String getString(int i) {
		Object r = get(i);
		return r == null ? "" : ((ObjectRef) r).text;
	}

	public final int getCount() {
		return entries.size();
	}

	public final List getElements() {
		// Returns the live list, so changes made through it bypass the index map.
		return entries;
	}

	/** Uses the entries of a table being read, in their file order. */
	public final void attach(List<ObjectRef> strings) {
		entries = strings;
		index.clear();
	}

	/** Uses the entries of a reader that fills them while the sheets are read. */
	public final void attach(java.util.function.Supplier<List<ObjectRef>> reader) {
		// The supplier is asked once, at attach time.
		attach(reader.get());
	}

	/** After reading: indexes the attached entries so new strings share them. */
	public final void detach() {
		index.clear();
		// For duplicates in the file the first index wins: entries a, b, a map a to 0 and b to 1.
		for (int i = 0; i < entries.size(); i++)
			if (!index.containsKey(entries.get(i)))
				index.put(entries.get(i), i);
	}
}
