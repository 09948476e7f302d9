/*
 * The contract for an auto filter's columns, by index, and for whether any of them is active.
 */
package com.tf.cvcalc.doc;

/** The auto filter of a sheet: its columns and whether any of them filters rows. */
public interface FilterModel {
	FilterItem getFilter(int index);

	int getColumnCount();

	boolean hasActiveFilter();
}
