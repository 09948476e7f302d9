/*
 * Parses a record holding one int, ihdb, and skips two trailing bytes. toString reports the value
 * with the parent's name as description.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlCacheFieldClassPropertyData extends AddlClassData {
	AddlCacheFieldClassPropertyData(AddlClass parent) {
		super(parent);
	}

	public String getClassDataName() {
		return "SXDProperty";
	}

	private int ihdb;

	public void parse(BiffReader reader) {
		ihdb = reader.readInt();
		reader.skip(2);
	}

	public String toString() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("description", parent.getName());
		map.put("ihdb", ihdb);
		return MapFormatter.format(map);
	}
}
