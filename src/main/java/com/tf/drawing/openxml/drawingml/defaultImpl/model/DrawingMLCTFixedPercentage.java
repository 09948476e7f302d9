/*
 * Leaves building the fixed percentage value to subclasses through buildValue.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedPercentage;

/**
 * A percentage from -100 to 100.
 */
public abstract class DrawingMLCTFixedPercentage extends DrawingMLObject {
	public abstract DrawingMLSTFixedPercentage buildValue();
}
