/*
 * The base drawing model for sheets whose charts are drawn as shapes.
 */
package com.tf.cvcalc.doc;

/** The drawing model of a sheet whose charts are shapes. */
public abstract class ChartShapeBase extends SheetDrawingModel {
	protected ChartShapeBase(CVSheet sheet) {
		super(sheet);
	}
}
