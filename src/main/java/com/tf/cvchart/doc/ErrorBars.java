/*
 * Has no fields, so copyFor's clone is simply a new instance.
 */
package com.tf.cvchart.doc;

/** The error bars of a chart. */
public class ErrorBars implements Cloneable {
	public ErrorBars copyFor(ChartModel chart) {
		try {
			return (ErrorBars) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
