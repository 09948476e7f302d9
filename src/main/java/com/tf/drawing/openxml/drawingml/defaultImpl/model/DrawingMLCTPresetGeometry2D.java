/*
 * Subclasses supply the preset name and the guide list of adjust values.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * A geometry named by its preset, with its adjust values.
 */
public abstract class DrawingMLCTPresetGeometry2D extends DrawingMLObject {
	public abstract DrawingMLCTGeomGuideList getAvLst();

	public abstract String getPrst();
}
