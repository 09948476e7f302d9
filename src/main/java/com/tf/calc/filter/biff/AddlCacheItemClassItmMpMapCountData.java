/*
 * Parses a count record: one int becomes memProps and two trailing bytes are skipped. toString
 * reports it under the parent's name.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlCacheItemClassItmMpMapCountData extends AddlClassData {
	AddlCacheItemClassItmMpMapCountData(AddlClass parent) {
		super(parent);
	}

	public String getClassDataName() {
		return "SXDItmMpropMapCount";
	}

	// the number of 32-bit integers in the SXMapMemProp list
	private int memProps;

	public void parse(BiffReader reader) {
		memProps = reader.readInt();
		reader.skip(2);
	}

	public String toString() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("description", parent.getName());
		map.put("memProps", memProps);
		return MapFormatter.format(map);
	}
}
