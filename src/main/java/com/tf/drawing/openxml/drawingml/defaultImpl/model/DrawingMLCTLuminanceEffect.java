/*
 * Keeps brightness and contrast in public fields, each null until the code building the effect
 * assigns it.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedPercentage;

/**
 * A picture's brightness and contrast.
 */
public class DrawingMLCTLuminanceEffect extends DrawingMLObject {
	public DrawingMLSTFixedPercentage bright = null;
	public DrawingMLSTFixedPercentage contrast = null;
}
