/*
 * Stores records in the order they are added. get returns null for any index outside the list,
 * negative ones included, instead of throwing.
 */
package com.tf.spreadsheet.doc;

import java.util.ArrayList;

/** Records of a workbook by index, such as the external names of a book. */
public class RecordList {
	private final ArrayList<Object> records = new ArrayList<Object>();

	/** The record at i, or null. */
	public final Object get(int i) {
		return i >= 0 && i < records.size() ? records.get(i) : null;
	}

	public final void add(Object record) {
		records.add(record);
	}

	public final int getCount() {
		return records.size();
	}
}
