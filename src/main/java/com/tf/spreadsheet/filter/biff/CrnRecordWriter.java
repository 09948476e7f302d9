/*
 * Writes CRN records through the BiffRecordWriter buffer. addRecord writes a header, the column
 * span and the row, then one typed entry per cached value, and flushes the record with writeAll.
 * recordCount tells callers how many records were written.
 */
package com.tf.spreadsheet.filter.biff;

import com.tf.spreadsheet.doc.CrnValue;
import com.tf.spreadsheet.doc.Workbook;
import com.seltatec.io.BinaryInput;

import java.util.List;

/** The CRN records of an external sheet's cached cells, one per run of cells in a row. */
public class CrnRecordWriter extends BiffRecordWriter {
	public int recordCount;
	private final String encoding;

	public CrnRecordWriter(String encoding, boolean biff7, BinaryInput session, Workbook book) {
		super(session, book);
		this.encoding = encoding;
		m_bBuf = new byte[8228];
	}

	/** A CRN record for the values of columns firstCol to lastCol of the row. */
	public void addRecord(short lastCol, short firstCol, int row, List values) {
		writeHeader((short) 90);
		// lastCol comes before firstCol, and each is cut to one byte; the row is cut to 16 bits.
		write((byte) lastCol);
		write((byte) firstCol);
		write((short) row);
		for (Object o : values) {
			CrnValue v = (CrnValue) o;
			write((byte) v.type);
			// Type 2 values are written as Unicode text in the given encoding, and type 1 values
			// as an 8-byte double.
			if (v.type == 2) {
				writeUnicode((String) v.value, encoding, 2);
			} else if (v.type == 1) {
				write(((Number) v.value).doubleValue());
			} else {
				// Every other type writes one byte and seven zero bytes, so the entry has the same
				// 8-byte size as a double. A Boolean becomes 1 or 0, and any other value is read
				// as a Number and cut to a byte.
				write((byte) (v.value instanceof Boolean ? ((Boolean) v.value ? 1 : 0) : ((Number) v.value).intValue()));
				skip(7, 0);
			}
		}
		writeAll();
		recordCount++;
	}
}
