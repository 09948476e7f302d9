/*
 * Declares getters for the blur radius, the distance, the fade's opacities and its end position.
 * The export subclass reads each of them from a reflection format on every call.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage;

/**
 * A mirror image below the shape.
 */
public abstract class DrawingMLCTReflectionEffect extends DrawingMLObject {
	public abstract DrawingMLSTPositiveCoordinate getBlurRad();

	public abstract DrawingMLSTPositiveCoordinate getDist();

	/** the start and end opacity, and how far down the fade ends */
	public abstract DrawingMLSTPositiveFixedPercentage getStA();

	public abstract DrawingMLSTPositiveFixedPercentage getEndA();

	public abstract DrawingMLSTPositiveFixedPercentage getEndPos();
}
