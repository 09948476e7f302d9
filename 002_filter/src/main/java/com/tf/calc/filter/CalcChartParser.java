package com.tf.calc.filter;

import com.seltatec.io.BinaryInput;
import com.tf.cvcalc.doc.CVSheet;

/**
 * The chart reader of the editor's xls loader, for the charts of one sheet. The loader skips chart
 * substreams, so it only keeps where they would go.
 */
public class CalcChartParser {
	final BinaryInput session;
	final CVSheet sheet;
	final boolean biff7;

	public CalcChartParser(BinaryInput session, CVSheet sheet, boolean biff7) {
		this.session = session;
		this.sheet = sheet;
		this.biff7 = biff7;
	}
}
