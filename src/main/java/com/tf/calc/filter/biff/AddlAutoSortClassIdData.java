/*
 * Parses an auto-sort record body into one flag. Bit 0 of the leading int says whether the sort is
 * ascending, and two trailing bytes are skipped. toString reports the flag under the parent's
 * name.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlAutoSortClassIdData extends AddlClassData {
	AddlAutoSortClassIdData(AddlClass parent) {
		super(parent);
	}

	public String getClassDataName() {
		return "SXDId";
	}

	private boolean isAscendSort;

	public void parse(BiffReader reader) {
		// Only bit 0 counts, so a value of 3 still reads as ascending.
		isAscendSort = (reader.readInt() & 0x0001) == 1 ? true : false;
		reader.skip(2);
	}

	public String toString() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("description", parent.getName());
		map.put("isAscendSort", isAscendSort);
		return MapFormatter.format(map);
	}
}
