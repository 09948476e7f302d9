/*
 * A filter column, as seen through whether it restricts rows.
 */
package com.tf.cvcalc.doc;

/** One column of an auto filter. */
public interface FilterItem {
	boolean isActive();
}
