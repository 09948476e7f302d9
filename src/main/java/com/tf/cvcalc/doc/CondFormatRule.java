/*
 * The base of every conditional format rule: a fixed type, an operator, up to three formulas as
 * bytes, and flags. Subclasses add what their kind needs, and hasDxf tells which of them carry a
 * format.
 */
package com.tf.cvcalc.doc;

/**
 * A conditional format rule. type: 0 cell value, 1 formula, 2 color scale, 3 data bar, 4 top /
 * bottom, 5 icon set; operator compares the cell with the formulas (1 between ... 8 at most);
 * template tells the rule's kind in the file, with templateParams for some kinds.
 */
public class CondFormatRule {
	public int id, template;
	public Object templateParams;
	public boolean active = true, toughRecalc, stopIfTrue;
	protected final int type;
	protected int operator;
	/**
	 * There are three slots, each null until setFormula fills it, so a getter returns null for a
	 * formula that was never set.
	 */
	protected byte[][] formulas = new byte[3][];

	public CondFormatRule(int type, int operator) {
		this.type = type;
		this.operator = operator;
	}

	public final int getType() {
		return type;
	}

	public final int getOperator() {
		return operator;
	}

	public final byte[] getFirstFormula() {
		return formulas[0];
	}

	public final byte[] getSecondFormula() {
		return formulas[1];
	}

	public final byte[] getThirdFormula() {
		return formulas[2];
	}

	/**
	 * i must be 0, 1 or 2; any other index throws ArrayIndexOutOfBoundsException.
	 */
	public final void setFormula(int i, byte[] formula) {
		formulas[i] = formula;
	}

	/** Whether the rule applies a differential format (see CondFormatDxf). */
	public boolean hasDxf() {
		return false;
	}

	public final boolean isStopIfTrue() {
		return stopIfTrue;
	}
}
