/*
 * Base for sheet parts, keeping the owning CVSheet for subclasses to use.
 */
package com.tf.cvcalc.doc;

/** A part of a CV sheet kept with it. */
public class SheetLayout {
	protected final CVSheet sheet;

	public SheetLayout(CVSheet sheet) {
		this.sheet = sheet;
	}
}
