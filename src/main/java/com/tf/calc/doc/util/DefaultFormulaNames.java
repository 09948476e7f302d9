/*
 * Serves a fixed table of function-name groups through a single accessor.
 */
package com.tf.calc.doc.util;

/** The function lists offered when typing formulas: each entry names functions, comma-separated. */
public final class DefaultFormulaNames {
	private static final String[] NAMES = { "SUM,AVERAGE,COUNT,MAX,MIN", "IF,AND,OR", "CONCATENATE",
			"SIN,SUMIF,PMT,STDEV" };

	public static String[] getNames() {
		// Returns a copy of the array, so callers cannot reorder or replace the shared entries.
		return NAMES.clone();
	}
}
