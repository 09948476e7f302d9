/*
 * Subclasses supply the angle as a positive fixed angle value.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

/**
 * An angle from 0 to 360 degrees.
 */
public abstract class DrawingMLCTPositiveFixedAngle extends DrawingMLObject {
	public abstract DrawingMLSTPositiveFixedAngle getAngle();
}
