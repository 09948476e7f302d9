/*
 * Supplies the x and y adjustable coordinates of a point during export. If a point was given
 * through setAdjPoint2D, it forwards to that point. Otherwise it converts the matching component
 * of coord with customGeomGen. DrawingMLExportCTConnectionSite builds one of these in each call to
 * its getPos and wraps the source site's position in it.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.PictureCustomGeometryGenerator;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate;
import com.tf.drawing.vml.ArgumentPoint;

public class DrawingMLExportCTAdjPoint2D extends DrawingMLCTAdjPoint2D {
	
	
	private ArgumentPoint coord = null;
	private PictureCustomGeometryGenerator customGeomGen = null;
	private DrawingMLCTAdjPoint2D adjPoint2D = null;
	
	protected DrawingMLExportContext context = null;
	
	
	public DrawingMLExportCTAdjPoint2D(DrawingMLExportContext context) {
		this.context = context;
	}
	
	
	/**
	 * @return the x
	 */
	@Override
	public final DrawingMLSTAdjCoordinate getX() {

		// getX and getY each test adjPoint2D on their own, so a point set between the two calls
		// changes only the later result.
		return adjPoint2D != null ? adjPoint2D.getX() : customGeomGen.generateAdjCoord(coord.x);
	}
	
	
	public final void setAdjPoint2D(DrawingMLCTAdjPoint2D adjPoint2D) {
		this.adjPoint2D = adjPoint2D;
	}
	
	
	/**
	 * @return the y
	 */
	@Override
	public final DrawingMLSTAdjCoordinate getY() {

		return adjPoint2D != null ? adjPoint2D.getY() : customGeomGen.generateAdjCoord(coord.y);
	}
}
