/*
 * Keeps the four insets in public fields that the export subclass assigns directly. Each stays
 * null, meaning no inset, until it is set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

/**
 * A rectangle given by the shares its edges are set in from the edges of another, in 1000ths of a
 * percent; null for none.
 */
public class DrawingMLCTRelativeRect extends DrawingMLObject {
	public DrawingMLSTPercentage l = null;
	public DrawingMLSTPercentage t = null;
	public DrawingMLSTPercentage r = null;
	public DrawingMLSTPercentage b = null;
}
