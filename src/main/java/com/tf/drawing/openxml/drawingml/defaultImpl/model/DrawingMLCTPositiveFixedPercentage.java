/*
 * Subclasses supply the value as a positive fixed percentage.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage;

/**
 * A percentage from 0 to 100.
 */
public abstract class DrawingMLCTPositiveFixedPercentage extends DrawingMLObject {
	public abstract DrawingMLSTPositiveFixedPercentage getPercentage();
}
