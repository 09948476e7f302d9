/*
 * Subclasses supply the guide's name and its formula as strings.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * A named guide and its formula.
 */
public abstract class DrawingMLCTGeomGuide extends DrawingMLObject {
	public abstract String getName();

	public abstract String getValue();
}
