/*
 * Parses a variable-length list of integers. Six leading bytes are skipped, then ints are read
 * until the record ends, and toString prints each entry in order.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AddlCacheItemClassItmMpMapData extends AddlClassData {
	AddlCacheItemClassItmMpMapData(AddlClass parent) {
		super(parent);
	}


	public String getClassDataName() {
		return "SXDItmMpropMap";
	}

	// a list of integers
	private List indexes;

	public void parse(BiffReader reader) {
		reader.skip(6);
		indexes = new ArrayList();
		// The loop ends when getPos reaches the record length plus 4, so the list size follows the
		// record size.
		while (reader.getPos() < (reader.getRecordLength() + 4)) {
			indexes.add(reader.readInt());
		}
	}

	public String toString() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("description", parent.getName());
		if (indexes != null) {
			for (int i = 0; i < indexes.size(); i++) {
				map.put("index " + i, indexes.get(i));
			}
		}
		return MapFormatter.format(map);
	}
};
