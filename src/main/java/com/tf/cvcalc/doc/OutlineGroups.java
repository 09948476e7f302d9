/*
 * Outline groups for a sheet; a null column table, which the one-argument constructor passes,
 * means the groups are rows.
 */
package com.tf.cvcalc.doc;

/** The outline groups of a sheet's rows, or of its columns when made with the column table. */
public class OutlineGroups {
	public final CVSheet sheet;
	public final TempFileFactory columns;

	public OutlineGroups(CVSheet sheet) {
		this(sheet, null);
	}

	public OutlineGroups(CVSheet sheet, TempFileFactory columns) {
		this.sheet = sheet;
		this.columns = columns;
	}
}
