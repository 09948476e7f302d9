/*
 * Parses a record whose only kept value is one version byte. Five following bytes, read as one,
 * two and two, are skipped.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlCacheClassVerSxMacroData extends AddlClassData {
	AddlCacheClassVerSxMacroData(AddlClass parent) {
		super(parent);
	}

	public String getClassDataName() {
		return "SXDVerSXMacro";
	}

	// data functionality level that the PivotCache was created with
	private byte dwVer;

	public void parse(BiffReader reader) {
		// The byte cast keeps only the low eight bits of what readByte returns.
		dwVer = (byte) reader.readByte();
		reader.skip(1);
		reader.skip(2);
		reader.skip(2);
	}

	public String toString() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("description", parent.getName());
		map
				.put("data functionality level that the PivotCache was created with",
						dwVer);
		return MapFormatter.format(map);
	}
}
