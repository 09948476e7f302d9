/*
 * Wraps the value, fixed at construction, that a filter condition compares against.
 */
package com.tf.cvcalc.doc;

/** The value a filter condition compares with, kept with the text it was typed as. */
public class FilterValue {
	private final Object value;

	public FilterValue(Object value) {
		this.value = value;
	}

	public final Object getValue() {
		return value;
	}
}
