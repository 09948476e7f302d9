/*
 * Parses a record holding one int, the AutoShow item count, and skips the two bytes after it.
 * toString reports the count with the parent's name as description.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlField12ClassAutoShowData extends AddlClassData {
	AddlField12ClassAutoShowData(AddlClass parent) {
		super(parent);
	}

	public String getClassDataName() {
		return "SXDAutoShow";
	}

	// number of PivotItems affected by AutoShow order
	private int citmAutoShow;

	public void parse(BiffReader reader) {
		citmAutoShow = reader.readInt();
		reader.skip(2);
	}

	public String toString() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("description", parent.getName());
		map.put("citmAutoShow", citmAutoShow);
		return MapFormatter.format(map);
	}
}
