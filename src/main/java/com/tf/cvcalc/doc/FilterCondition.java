/*
 * A filter test of one operator against one value. matches compares as numbers when both sides are
 * numbers and as text otherwise, using wildcards for equal and not equal.
 */
package com.tf.cvcalc.doc;

/**
 * A condition of a filter column: an operator (1 <, 2 =, 3 <=, 4 >, 5 <>, 6 >=) and a value; a
 * text value may hold '*' and '?' wildcards.
 */
public class FilterCondition {
	public static final FilterCondition EMPTY = new FilterCondition((byte) 2, ""),
			NOT_EMPTY = new FilterCondition((byte) 5, "");
	private final byte operator;
	private final Object value;

	public FilterCondition(byte operator, Object value) {
		this.operator = operator;
		this.value = value;
	}

	public final byte getOperator() {
		return operator;
	}

	public final Object getValue() {
		return value;
	}

	/** Whether it only tests equality with a text. */
	public final boolean isSimple() {
		return operator == 2 && value instanceof String;
	}

	/** Whether a cell's number (null for none) and text meet the condition. */
	public final boolean matches(Double number, String text) {
		int c;
		if (value instanceof Double && number != null)
			c = Double.compare(number, (Double) value);
		else if (operator == 2 || operator == 5) {
			boolean eq = com.tf.spreadsheet.doc.util.SheetUtil.matchesWildcard(text, String.valueOf(value), true);
			return operator == 2 ? eq : !eq;
		} else
			c = text.compareToIgnoreCase(String.valueOf(value));
		// On the numeric path every operator reaches this switch; 2 and any unknown code fall
		// through to equality.
		switch (operator) {
		case 1:
			return c < 0;
		case 3:
			return c <= 0;
		case 4:
			return c > 0;
		case 6:
			return c >= 0;
		case 5:
			return c != 0;
		default:
			return c == 0;
		}
	}
}
