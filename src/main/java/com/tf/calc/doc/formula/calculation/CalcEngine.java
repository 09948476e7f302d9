package com.tf.calc.doc.formula.calculation;

import com.tf.calc.doc.CalcSheet2;

/** The calculation of one sheet; the document's calc chain orders the formulas. */
public final class CalcEngine {
	private final CalcSheet2 sheet;

	public CalcEngine(CalcSheet2 sheet) {
		this.sheet = sheet;
	}
}
