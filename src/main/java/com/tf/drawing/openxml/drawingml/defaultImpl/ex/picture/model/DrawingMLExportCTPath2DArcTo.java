/*
 * Wraps a source arc command for export. It returns the width radius, height radius, start angle
 * and swing angle exactly as the source holds them. setPath2dArcTo must run before any getter.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DArcTo;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate;

public class DrawingMLExportCTPath2DArcTo extends DrawingMLCTPath2DArcTo {

	protected DrawingMLExportContext context = null;
	private DrawingMLCTPath2DArcTo path2dArcTo = null;

	public DrawingMLExportCTPath2DArcTo(DrawingMLExportContext context)
	{
		this.context = context;
	}
	
	@Override
	public final DrawingMLSTAdjCoordinate getHR() {
		return path2dArcTo.getHR();
	}

	public final void setPath2dArcTo(DrawingMLCTPath2DArcTo path2dArcTo)
	{
		this.path2dArcTo = path2dArcTo;
	}

	@Override
	public final DrawingMLSTAdjAngle getStAng() {
		return path2dArcTo.getStAng();
	}

	@Override
	public final DrawingMLSTAdjAngle getSwAng() {
		return path2dArcTo.getSwAng();
	}

	@Override
	public final DrawingMLSTAdjCoordinate getWR() {
		return path2dArcTo.getWR();
	}
	
}
