/*
 * Parses a cache version record. It skips six leading bytes, then reads an item count, two
 * single-byte version values and a double holding the last refresh time, in that fixed order. The
 * time is also converted and logged for debugging.
 */
package com.tf.calc.filter.biff;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.format.DateSerialConverter;
import com.tf.spreadsheet.doc.format.SerialNumberConversionException;
import com.tf.spreadsheet.doc.util.MapFormatter;
import com.tf.spreadsheet.filter.biff.BiffReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddlCacheClassVer10InfoData extends AddlClassData {
	AddlCacheClassVer10InfoData(AddlClass parent) {
		super(parent);
	}

	public String getClassDataName() {
		return "SXDVer10Info";
	}

	private int unusedCacheItemCount;
	private int verCacheLastRefresh;
	private int verCacheRefreshableMin;
	private double lastRefreshedTime = 0.0;

	public void parse(BiffReader reader) {
		reader.skip(6);
		unusedCacheItemCount = reader.readInt();
		verCacheLastRefresh = reader.readByte();
		verCacheRefreshableMin = reader.readByte();

		lastRefreshedTime = reader.readDouble();

		try {
			// converts the refresh time with the 1904 date system and logs its fields
			int[] is = DateSerialConverter.toDateArray(true, lastRefreshedTime);

			TFLog.debug(TFLog.Category.CALC, "IBiffRecordReader.sxdbex()");
			TFLog.debug(TFLog.Category.CALC, "is1904Date = " + true);
			for (int j = 0; j < is.length; j++) {
				TFLog.debug(TFLog.Category.CALC, j + " = " + is[j]);
			}
		} catch (SerialNumberConversionException e) {
			TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
		}

		reader.skip(2);
	}

	public String toString() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("description", parent.getName());
		map.put("unusedCacheItemCount", unusedCacheItemCount);
		map.put("verCacheLastRefresh", verCacheLastRefresh);
		map.put("verCacheRefreshableMin", verCacheRefreshableMin);
		map.put("lastRefreshedTime", lastRefreshedTime);
		return MapFormatter.format(map);
	}
};
