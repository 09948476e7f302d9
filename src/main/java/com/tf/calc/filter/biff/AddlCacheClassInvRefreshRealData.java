/*
 * Parses a refresh-state record into two flags taken from one int: bit 0 is enableRefresh and bit
 * 1 is invalid. For example, flags 3 sets both and flags 2 sets only invalid. Two bytes are
 * skipped after the flags.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlCacheClassInvRefreshRealData extends AddlClassData {
	AddlCacheClassInvRefreshRealData(AddlClass parent) {
		super(parent);
	}

	public String getClassDataName() {
		return "SXDInvRefreshReal";
	}

	private boolean enableRefresh;
	private boolean invalid;

	public void parse(BiffReader reader) {
		int flags = reader.readInt();
		enableRefresh = ((flags & 1) >> 0) == 1 ? true : false;
		invalid = ((flags & 2) >> 1) == 1 ? true : false;
		reader.skip(2);
	}

	public String toString() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("description", parent.getName());
		map.put("enableRefresh", enableRefresh);
		map.put("invalid", invalid);
		return MapFormatter.format(map);
	}
};
