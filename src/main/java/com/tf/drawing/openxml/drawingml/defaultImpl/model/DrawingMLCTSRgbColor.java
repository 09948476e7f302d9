package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import java.util.Iterator;

/**
 * A colour given by red, green and blue, with its transforms.
 */
public abstract class DrawingMLCTSRgbColor extends DrawingMLObject {
	/** the colour as six hex digits, RRGGBB */
	public abstract String getVal();

	/** the DrawingMLEGColorTransform list */
	public abstract Iterator iterateTransforms();
}
