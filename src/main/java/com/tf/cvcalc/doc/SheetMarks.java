package com.tf.cvcalc.doc;

/** The array formulas of a sheet. */
public class SheetMarks extends ArrayFormulaList {
}
