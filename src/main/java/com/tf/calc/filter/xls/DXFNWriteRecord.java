/*
 * Writes the same 6 bytes for every format it is given: an int mask followed by a zero short.
 */
package com.tf.calc.filter.xls;

import com.tf.spreadsheet.doc.format.DifferentialFormat;

/**
 * The differential format of a CF record (DXFN). The book's differential formats are kept as
 * extended properties, which only CF12 records carry, so this one marks every part unchanged.
 */
final class DXFNWriteRecord {
	private final XlsWriter writer;

	DXFNWriteRecord(XlsWriter writer) {
		this.writer = writer;
	}

	void write(DifferentialFormat format) {
		writer.write(0x03FFFFFF);
		writer.write((short) 0);
	}
}
