/*
 * Declares one abstract getter for each part of a custom geometry: handles, adjust values,
 * connection sites, guides, paths and the text rectangle. Subclasses build each part.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * A geometry given by its own guides and paths.
 */
public abstract class DrawingMLCTCustomGeometry2D extends DrawingMLObject {
	public abstract DrawingMLCTAdjustHandleList getAhLst();

	public abstract DrawingMLCTGeomGuideList getAvLst();

	public abstract DrawingMLCTConnectionSiteList getCxnLst();

	public abstract DrawingMLCTGeomGuideList getGdLst();

	public abstract DrawingMLCTPath2DList getPathLst();

	public abstract DrawingMLCTGeomRect getRect();
}
