/*
 * Plain holder of a rule's type numbers, option bits, four optional values and list of field
 * filters, with no logic.
 */
package com.tf.calc.doc.pivot;

import java.util.List;

/** The rule that selects the area a calculated field's formula applies to (SXRULE). */
public final class PivotRangeRef {
	public int type;
	public int subType;
	public int kind;
	/** Bit 0: the four extra bytes are present. */
	public int options;
	public int extra1;
	public int extra2;
	public int extra3;
	public int extra4;
	/** The field filters (PivotLocation) of the rule. */
	public List filters;
}
