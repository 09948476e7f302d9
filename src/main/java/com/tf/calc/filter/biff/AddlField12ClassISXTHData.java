/*
 * Parses a record holding one int, the cache field index isxth, and skips two trailing bytes.
 * toString shows that index under the parent's name.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlField12ClassISXTHData extends AddlClassData {
	AddlField12ClassISXTHData(AddlClass parent) {
		super(parent);
	}

	public String getClassDataName() {
		return "SXDISXTH";
	}

	// index of PivotTable cache field that contains list of items that make the member 
	private int isxth;

	public void parse(BiffReader reader) {
		isxth = reader.readInt();
		reader.skip(2);
	}

	public String toString() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("description", parent.getName());
		map.put("isxth", isxth);
		return MapFormatter.format(map);
	}
}
