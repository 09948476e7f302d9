/*
 * Holds an angle in degrees for export and returns it as a DrawingMLSTAngle.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle;

public class DrawingMLExportCTAngle extends DrawingMLCTAngle {
	
	
	private double degree;
	
	protected DrawingMLExportContext context = null;
	
	
	public DrawingMLExportCTAngle(DrawingMLExportContext context) {
		this.context = context;
	}
	
	
	/**
	 * @return the angle
	 */
	@Override
	public final DrawingMLSTAngle getAngle() {
		
		// A new DrawingMLSTAngle is built on every call, so callers never share the returned
		// object, and a later setDegree leaves angles already returned unchanged.
		DrawingMLSTAngle angle = new DrawingMLSTAngle();
		angle.setDegree(degree);
		
		return angle;
	}
	
	
	public final void setDegree(double degree) {
		this.degree = degree;
	}
}
