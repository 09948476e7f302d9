/*
 * Parses a record holding one count: an int is stored as ifdbMemProp and two trailing bytes are
 * skipped. toString reports it under the parent's name.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlCacheFieldClassIfdbMpMapCountData extends AddlClassData {
	AddlCacheFieldClassIfdbMpMapCountData(AddlClass parent) {
		super(parent);
	}


	public String getClassDataName() {
		return "SXDIfdbMpMapCount";
	}

	// the number of integers in the list of integers
	private int ifdbMemProp;

	public void parse(BiffReader reader) {
		ifdbMemProp = reader.readInt();
		reader.skip(2);
	}

	public String toString() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("description", parent.getName());
		map.put("ifdbMemProp", ifdbMemProp);
		return MapFormatter.format(map);
	}
}
