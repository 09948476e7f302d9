/*
 * Writes a DXFN12 structure through the XlsWriter: a size prefix, then either a zero word for an
 * empty format, or a fixed DXFN header followed by each extended property as type, length and
 * bytes.
 */
package com.tf.calc.filter.xls;

import com.tf.spreadsheet.doc.format.DifferentialFormat;

/**
 * The differential format of a CF12 or CFEX record (DXFN12): its size, an unchanged DXFN and
 * the extended properties (type, size, data).
 */
final class DXFN12WriteRecord {
	private final XlsWriter writer;

	DXFN12WriteRecord(XlsWriter writer) {
		this.writer = writer;
	}

	void write(DifferentialFormat format) {
		int props = format == null ? 0 : format.getPropertyCount();
		// The size counts the 6 DXFN bytes and the 8-byte header that follow, plus getDataSize for
		// the properties. A null or property-less format gets size 0.
		writer.write(props == 0 ? 0 : 6 + 8 + format.getDataSize());
		if (props == 0) {
			writer.write((short) 0);
			return;
		}
		writer.write(0x03FFFFFF);
		writer.write((short) 0);
		writer.skip(6, 0);
		writer.write((short) props);
		for (int i = 0; i < props; i++) {
			byte[] value = format.values.get(i);
			writer.write((short) (int) format.types.get(i));
			// Each property's length includes its own 2-byte type and 2-byte length fields, so a
			// 2-byte value is written with length 6.
			writer.write((short) (4 + value.length));
			writer.write(value);
		}
	}
}
