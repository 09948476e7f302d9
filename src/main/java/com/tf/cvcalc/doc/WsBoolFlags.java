/*
 * Plain mutable sheet flags; all start false except summaryBelow, summaryRight, showAutoBreaks and
 * displayGuts.
 */
package com.tf.cvcalc.doc;

/** Outline settings of a sheet: summary rows below their detail, summary columns to the right. */
public class WsBoolFlags {
	public boolean summaryBelow = true, summaryRight = true;
	public boolean showAutoBreaks = true, dialog, applyStyles, displayGuts = true, alternateExpression, alternateFormula;
}
