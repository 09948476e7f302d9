/*
 * Progress reporting for a running filter, read as a minimum, a maximum and a current value.
 */
package com.tf.cvcalc.filter;

/**
 * A filter whose progress can be read while it runs: the value moves from min to max.
 */
public interface IProgressCheckable {
	int getProgressMax();

	int getProgressMin();

	int getProgressValue();
}
