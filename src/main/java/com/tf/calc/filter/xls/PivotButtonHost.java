/*
 * Holds only the XlsWriter it was made with. It implements HostControl without adding members of
 * its own.
 */
package com.tf.calc.filter.xls;

import com.tf.cvcalc.doc.HostControl;

/** What a pivot table's drop-down button shape hosts while a book is written as xls. */
final class PivotButtonHost implements HostControl {
	final XlsWriter writer;

	PivotButtonHost(XlsWriter writer) {
		this.writer = writer;
	}
}
