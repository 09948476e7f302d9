/*
 * A conditional format rule that carries a differential format index, which stays -1 until one is
 * set.
 */
package com.tf.cvcalc.doc;

/** A rule that formats the cells it matches with the book's differential format dxfIndex. */
public class CondFormatDxf extends CondFormatRule {
	public int dxfIndex = -1;

	public CondFormatDxf(int type, int operator) {
		super(type, operator);
	}

	@Override
	public boolean hasDxf() {
		return true;
	}
}
