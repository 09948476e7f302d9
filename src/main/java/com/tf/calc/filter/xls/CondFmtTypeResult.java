/*
 * A mutable holder that a writer fills while sizing a region's conditional formats. Its fields are
 * package-visible and are set directly, with no checks.
 */
package com.tf.calc.filter.xls;

/**
 * What a region's conditional format rules need: type 1 only rules BIFF8's CF records hold, 2
 * only newer ones (CF12), 3 both; the rule count, its id in the sheet, the region and how many
 * CF records were written.
 */
final class CondFmtTypeResult {
	final XlsWriter writer;
	int type, count, id, regionIndex, cfCount;
	boolean toughRecalc;

	CondFmtTypeResult(XlsWriter writer) {
		this.writer = writer;
	}
}
