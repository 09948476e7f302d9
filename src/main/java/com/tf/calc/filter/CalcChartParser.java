/*
 * Holds the binary input, the target sheet and the version flag, all fixed at construction, for
 * the chart readers built on this class.
 */
package com.tf.calc.filter;

import com.seltatec.io.BinaryInput;
import com.tf.cvcalc.doc.CVSheet;

/** The editor's reader of a sheet's chart substreams: the document, the sheet and the BIFF version. */
public class CalcChartParser {
	protected final BinaryInput session;
	protected final CVSheet sheet;
	protected final boolean biff7;

	public CalcChartParser(BinaryInput session, CVSheet sheet, boolean biff7) {
		this.session = session;
		this.sheet = sheet;
		this.biff7 = biff7;
	}
}
