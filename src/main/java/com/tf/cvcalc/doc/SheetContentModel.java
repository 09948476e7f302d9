/*
 * The base for parts of a CV sheet that keep a reference to that sheet.
 */
package com.tf.cvcalc.doc;

/** A part of a CV sheet kept with it. */
public class SheetContentModel {
	protected final CVSheet sheet;

	public SheetContentModel(CVSheet sheet) {
		this.sheet = sheet;
	}
}
