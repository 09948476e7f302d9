/*
 * Parses one field flag, isHideDD, from bit 0 of an int and skips two trailing bytes. For example,
 * a value of 3 still gives true.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlFieldClassVer10InfoData extends AddlClassData {
	AddlFieldClassVer10InfoData(AddlClass parent) {
		super(parent);
	}

	public String getClassDataName() {
		return "SXDVer10Info";
	}

	private boolean isHideDD;

	public void parse(BiffReader reader) {
		isHideDD = (reader.readInt() & 1) == 1 ? true : false;
		reader.skip(2);
	}

	public String toString() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("description", parent.getName());
		map.put("isHideDD", isHideDD);
		return MapFormatter.format(map);
	}
}
