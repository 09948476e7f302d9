/*
 * An ordered list of RangeEntry values; getEntries returns the live list, and get casts each
 * element to RangeEntry.
 */
package com.tf.cvcalc.doc;

import java.util.ArrayList;
import java.util.List;

/** Rows or columns of a sheet with settings, such as the header rows of printed pages. */
public class RangeList implements RangeListModel {
	private final List entries = new ArrayList();

	@Override
	public final List getEntries() {
		return entries;
	}

	public final RangeEntry get(int i) {
		return (RangeEntry) entries.get(i);
	}

	public final int getCount() {
		return entries.size();
	}
}
