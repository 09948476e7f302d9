/*
 * Leaves producing the angle value to subclasses.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle;

/**
 * An angle.
 */
public abstract class DrawingMLCTAngle extends DrawingMLObject {
	public abstract DrawingMLSTAngle getAngle();
}
