/*
 * Holds only the optional fill rectangle, which BlipFillExporter replaces with a
 * default-constructed rectangle when null.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * A picture fill stretched to fill a rectangle; null fills the whole shape.
 */
public class DrawingMLCTStretchInfoProperties extends DrawingMLObject {
	public DrawingMLCTRelativeRect fillRect = null;
}
