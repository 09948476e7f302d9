/*
 * Leaves building the percentage value to subclasses through getPercentage.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

/**
 * A percentage.
 */
public abstract class DrawingMLCTPercentage extends DrawingMLObject {
	public abstract DrawingMLSTPercentage getPercentage();
}
