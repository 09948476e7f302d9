/*
 * Text cache item. Its ordering places other value types by their type code and compares texts
 * without regard to case, and equals and hashCode follow the same rule.
 */
package com.tf.calc.doc.pivot;

/** A text item of a pivot cache; texts are compared without case. */
public final class PivotStringValue implements PivotValue {
	private final String value;

	public PivotStringValue(String value) {
		this.value = value;
	}

	public final byte getType() {
		return 4;
	}

	public final Object getValue() {
		return value;
	}

	public final String getString() {
		return value;
	}

	public final String getText() {
		return value;
	}

	public final boolean isNumeric() {
		return false;
	}

	public final int compareTo(Object obj) {
		if (!(obj instanceof PivotValue))
			return -1;
		byte t = ((PivotValue) obj).getType();
		// Lower type codes sort before text and higher ones after it: a value of type 3 gives 1
		// here, and type 5 gives -1. A value of type 4 is cast to PivotStringValue.
		return t != 4 ? (t < 4 ? 1 : -1) : value.compareToIgnoreCase(((PivotStringValue) obj).value);
	}

	public final boolean equals(Object obj) {
		return obj instanceof PivotValue && compareTo(obj) == 0;
	}

	public final int hashCode() {
		// Uppercasing gives texts such as abc and ABC the same hash, which matches the case-blind
		// equals.
		return value.toUpperCase().hashCode();
	}

	public final String toString() {
		return "StringValue : " + value;
	}
}
