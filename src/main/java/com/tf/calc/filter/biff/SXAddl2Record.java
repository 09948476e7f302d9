/*
 * Parses an SXAddl record. It reads the class and data type codes, asks the factory for a class
 * parser, and hands that parser the data type and the reader. An unknown class is dropped. A
 * runtime failure while parsing is logged, and parse returns normally.
 */
package com.tf.calc.filter.biff;

import com.tf.base.TFLog;
import com.tf.spreadsheet.filter.biff.BiffReader;
import com.tf.spreadsheet.filter.biff.BiffRecord;

/**
 * An SXAddl record, which adds newer settings to a pivot table or cache: after the future record
 * header, the class and the data type pick the parser of the data.
 */
public class SXAddl2Record extends BiffRecord {
	public SXAddl2Record(BiffReader reader) {
		super(reader);
	}

	@Override
	public void parse() {
		BiffReader reader = getReader();
		// Discards the first four bytes before the two codes.
		reader.readInt();
		// Each code is a single byte, widened to short for the factory and the class parser.
		short sxc = (short) reader.readByte();
		short sxd = (short) reader.readByte();
		AddlClass addl = AddlClassFactory.getInstance().create(sxc);
		// A class code the factory does not know gives null, and the rest of the record is
		// ignored.
		if (addl == null)
			return;
		try {
			addl.parse(sxd, reader);
			TFLog.debug(TFLog.Category.CALC, addl.toString());
		} catch (RuntimeException e) {
			// the data of a type read as another one; the record adds nothing the table needs
			TFLog.warn(TFLog.Category.CALC, "SXAddl " + sxc + "/" + sxd, e);
		}
	}
}
