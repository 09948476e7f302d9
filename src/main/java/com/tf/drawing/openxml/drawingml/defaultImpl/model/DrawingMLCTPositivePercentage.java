/*
 * Subclasses supply the value as a positive percentage.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositivePercentage;

/**
 * A percentage of 0 or more.
 */
public abstract class DrawingMLCTPositivePercentage extends DrawingMLObject {
	public abstract DrawingMLSTPositivePercentage getPercentage();
}
