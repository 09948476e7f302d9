/*
 * Parses five field flags from bits 1 to 5 of one int, then skips two bytes. Bit 0 is not read.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlField12ClassVer12InfoData extends AddlClassData {
	AddlField12ClassVer12InfoData(AddlClass parent) {
		super(parent);
	}

	public String getClassDataName() {
		return "SXDVer12Info";
	}

	private boolean isHiddenLvl;
	private boolean isUseMemPropCaption;
	private boolean isCompact;
	private boolean isNotAutoSortDft;
	private boolean isFilterInclusive;

	public void parse(BiffReader reader) {
		int flags = reader.readInt();
		// Each flag is masked and shifted to bit 0 before the comparison. For example, flags 10
		// (bits 1 and 3) sets isHiddenLvl and isCompact and leaves the other three false.
		isHiddenLvl = ((flags & 2) >> 1) == 1 ? true : false;
		isUseMemPropCaption = ((flags & 4) >> 2) == 1 ? true : false; 
		isCompact = ((flags & 8) >> 3) == 1 ? true : false;
		isNotAutoSortDft = ((flags & 16) >> 4) == 1 ? true : false;
		isFilterInclusive = ((flags & 32) >> 5) == 1 ? true : false;
		reader.skip(2);
	}

	public String toString() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("description", parent.getName());
		map.put("isHiddenLvl", isHiddenLvl);
		map.put("isUseMemPropCaption", isUseMemPropCaption);
		map.put("isCompact", isCompact);
		map.put("isNotAutoSortDft", isNotAutoSortDft);
		map.put("isFilterInclusive", isFilterInclusive);
		return MapFormatter.format(map);
	}
}
