/*
 * Parses a QSISXTAG record and copies two of its flag bits onto the cache of the most recently
 * added pivot table of the sheet being read. This depends on reading order: only the last table in
 * the collection is touched, so the record must come after the table it belongs to.
 */
package com.tf.calc.filter.biff;

import com.tf.calc.doc.CalcSheet2;
import com.tf.calc.doc.pivot.PivotField;
import com.tf.calc.doc.pivot.PivotTableCollection;
import com.tf.spreadsheet.doc.util.BitFlagUtils;
import com.tf.spreadsheet.filter.biff.BiffReader;
import com.tf.spreadsheet.filter.biff.BiffRecord;

/**
 * The QSISXTAG record that follows a pivot table: whether its cache may be refreshed (0x1) and
 * whether it is invalid (0x2), which become the cache flags 32 and 2.
 */
public class QSISXTAGRecord extends BiffRecord {
	public QSISXTAGRecord(BiffReader reader) {
		super(reader);
	}

	@Override
	public void parse() {
		BiffReader reader = getReader();
		// Discards the first four bytes before the pivot type and the flags.
		reader.readInt();
		int pivot = reader.readShort();
		int flags = reader.readShort();
		PivotTableCollection tables = ((CalcSheet2) reader.getSheet()).getPivotTable();
		// Only a pivot type of 1 applies, and a sheet with no tables yet has nothing to update.
		if (pivot != 1 || tables.size() == 0)
			return;
		PivotField cache = tables.get(tables.size() - 1).cache;
		if (cache != null) {
			// Each result is cast back to byte. Record flags 0x3 set both cache masks 32 and 2,
			// and flags 0 clears both.
			cache.flags = (byte) BitFlagUtils.set(cache.flags, 32, (flags & 0x1) != 0);
			cache.flags = (byte) BitFlagUtils.set(cache.flags, 2, (flags & 0x2) != 0);
		}
	}
}
