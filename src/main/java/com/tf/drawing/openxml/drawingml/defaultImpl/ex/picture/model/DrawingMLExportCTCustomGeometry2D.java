/*
 * Exposes a picture's custom geometry for export by delegating to a PictureCustomGeometryGenerator
 * built from an AutoShape. setShape must be called first, because every getter except getAhLst
 * reads customGeomGen, which stays null until then. Each list getter wraps one of the generator's
 * pools or lists (adjust values, guides, connection sites, paths) in a new export object. getRect
 * returns the generator's rectangle directly.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.AutoShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.PictureCustomGeometryGenerator;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjustHandleList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectionSiteList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTCustomGeometry2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomGuideList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomRect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DList;

public class DrawingMLExportCTCustomGeometry2D extends DrawingMLCTCustomGeometry2D {
	
	
	protected AutoShape shape = null;
	protected PictureCustomGeometryGenerator customGeomGen = null;
	
	protected DrawingMLExportContext context = null;
	
	
	public DrawingMLExportCTCustomGeometry2D(DrawingMLExportContext context) {
		this.context = context;
	}
	
	
	/**
	 * @return the ahLst
	 */
	@Override
	public DrawingMLCTAdjustHandleList getAhLst() {
		
		// The adjust-handle list is built with only the context and receives no data from the
		// generator or the shape.
		DrawingMLExportCTAdjustHandleList ahLst = 
			new DrawingMLExportCTAdjustHandleList(context);
		
		return ahLst;
	}
	
	
	/**
	 * @return the avLst
	 */
	@Override
	public DrawingMLCTGeomGuideList getAvLst() {
		
		DrawingMLExportCTGeomGuideList avLst = 
			new DrawingMLExportCTGeomGuideList(context);
		// avLst and gdLst use the same wrapper class and differ only in the pool handed in: adjust
		// values here, guides in getGdLst.
		avLst.setGuidePool(customGeomGen.getAdjustValuePool());
		
		return avLst;
	}
	
	
	/**
	 * @return the cxnLst
	 */
	@Override
	public DrawingMLCTConnectionSiteList getCxnLst() {
		
		DrawingMLExportCTConnectionSiteList cxnLst = 
			new DrawingMLExportCTConnectionSiteList(context);
		cxnLst.setConnectionSiteList(customGeomGen.getConnectionSiteList());
		
		return cxnLst;
	}
	
	
	/**
	 * @return the gdLst
	 */
	@Override
	public DrawingMLCTGeomGuideList getGdLst() {
		
		DrawingMLExportCTGeomGuideList gdLst = 
			new DrawingMLExportCTGeomGuideList(context);
		gdLst.setGuidePool(customGeomGen.getGuidePool());
		
		return gdLst;
	}
	
	
	/**
	 * @return the pathLst
	 */
	@Override
	public DrawingMLCTPath2DList getPathLst() {
		
		DrawingMLExportCTPath2DList pathLst = 
			new DrawingMLExportCTPath2DList(context);
		pathLst.setPath2DList(customGeomGen.getPathList());
		
		return pathLst;
	}
	
	
	/**
	 * @return the rect
	 */
	@Override
	public DrawingMLCTGeomRect getRect() {
		return customGeomGen.getRect();
	}
	
	
	/**
	 * The auto shape
	 */
	public void setShape(AutoShape shape) {
		
		this.shape = shape;
		// Replacing the shape rebuilds the generator, so later getters reflect the new shape,
		// while wrappers returned earlier still hold what the old generator supplied.
		customGeomGen = new PictureCustomGeometryGenerator(shape);
	}
}
