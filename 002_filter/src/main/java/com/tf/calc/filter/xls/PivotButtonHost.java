package com.tf.calc.filter.xls;

/** What a pivot table's drop-down button shape hosts while a book is written as xls. */
final class PivotButtonHost {
	final XlsWriter writer;

	PivotButtonHost(XlsWriter writer) {
		this.writer = writer;
	}
}
