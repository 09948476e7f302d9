/*
 * Subclasses supply the gradient's stops through an iterator.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import java.util.Iterator;

/**
 * The stops of a gradient.
 */
public abstract class DrawingMLCTGradientStopList extends DrawingMLObject {
	public abstract Iterator iterateStops();
}
