/*
 * Parses three flags from one int, then skips two bytes. Bit 0 is kept as the int sheetData (0 or
 * 1), while bits 1 and 2 become booleans. For example, flags 5 gives sheetData 1,
 * srvSupportAttribDrill false and srvSupportSubQuery true.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlClassInfo12Data extends AddlClassData {
	AddlClassInfo12Data(AddlClass parent) {
		super(parent);
	}

	public String getClassDataName() {
		return "SXDInfo12";
	}

	private int sheetData;
	private boolean srvSupportAttribDrill;
	private boolean srvSupportSubQuery;

	public void parse(BiffReader reader) {
		int flags = reader.readInt();
		sheetData = ((flags & 1) >> 0);
		srvSupportAttribDrill = (((flags & 2) >> 1) == 1 ? true : false);
		srvSupportSubQuery = (((flags & 4) >> 2) == 1 ? true : false);
		reader.skip(2);
	}

	public String toString() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("description", parent.getName());
		map.put("sheetData", sheetData);
		map.put("srvSupportAttribDrill", srvSupportAttribDrill);
		map.put("srvSupportSubQuery", srvSupportSubQuery);
		return MapFormatter.format(map);
	}
}
