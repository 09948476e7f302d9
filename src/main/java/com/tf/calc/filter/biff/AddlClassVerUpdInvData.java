/*
 * Parses a record whose only kept value is one byte, dwVersionInvalidates. The five bytes after it
 * are skipped in steps of one, two and two. toString reports the byte under the parent's name.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlClassVerUpdInvData extends AddlClassData {
	AddlClassVerUpdInvData(AddlClass parent) {
		super(parent);
	}

	public String getClassDataName() {
		return "SXDVerUpdInv";
	}

	private int dwVersionInvalidates;

	public void parse(BiffReader reader) {
		dwVersionInvalidates = reader.readByte();
		reader.skip(1);
		reader.skip(2);
		reader.skip(2);
	}

	public String toString() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("description", parent.getName());
		map.put("dwVersionInvalidates", dwVersionInvalidates);
		return MapFormatter.format(map);
	}
}
