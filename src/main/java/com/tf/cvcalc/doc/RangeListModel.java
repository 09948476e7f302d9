/*
 * A table model that exposes its range entries as a list.
 */
package com.tf.cvcalc.doc;

/** Ranges of a sheet with settings, such as the header formats. */
public interface RangeListModel extends TableModel {
	java.util.List getEntries();
}
