/*
 * Builds the integer fields of an XF record from a CellFormat. getAttributes reads the packed data
 * and the protection, wrap and fill fields, then arranges them by the version flag held in
 * formatManager. The BIFF7 form has 7 entries, 3 of them zero; the BIFF8 form also has 7.
 */
package com.tf.spreadsheet.filter.biff;

import com.tf.spreadsheet.doc.format.CellFormat;

/**
 * The parts of an XF record after its font and number format: protection and parent,
 * alignment, indent and changed-attribute flags, border lines, border colors, fill pattern and
 * fill colors (the sixth a 4-byte value in BIFF8, the others 2 bytes).
 */
public class XfWriter {
	public final FormatManager formatManager;

	public XfWriter(FormatManager formatManager) {
		this.formatManager = formatManager;
	}

	public int[] getAttributes(CellFormat xf, CellFormat parent) {
		long data = xf.getData();
		int protection = xf.getProtection() & 3;
		// Bits 0-2 of data are kept in place, wrap sets bit 3, and bits 3-5 of data move to bits
		// 4-6.
		int align = (int) (data & 7) | (xf.isWrapText() ? 8 : 0) | (int) (data >> 3 & 7) << 4;
		// Bit 7 of data sets 0x10; the 0xFC00 bits are always set.
		int indent = ((data & 0x80) != 0 ? 0x10 : 0) | 0xFC00;
		int fill = xf.fillPattern & 0x3F;
		// Both colors are masked to 7 bits. Example: fillColor 10 and patternColor 64 give 10 | 64
		// << 7 = 8202.
		int colors = (xf.fillColor & 0x7F) | (xf.patternColor & 0x7F) << 7;
		// BIFF7 keeps only the high byte of indent and packs the fill above the colors at bit 16.
		// BIFF8 places the fill at bit 26 of the sixth entry and the colors in the seventh.
		return formatManager.isBiff7() ? new int[] { protection, align, indent & 0xFF00, colors | fill << 16, 0, 0, 0 }
				: new int[] { protection, align, indent, 0, 0, fill << 26, colors };
	}
}
