/*
 * Hands out the filter facade's instance as the editor's ICalcFilter.
 */
package com.tf.calc.doc.dex;

import com.tf.calc.filter.facade.CalcFilter;

/**
 * The editor's filters, through the filter facade.
 */
public final class CalcDexFactory {
	public static ICalcFilter getInstance() {
		return CalcFilter.getInstance();
	}
}
