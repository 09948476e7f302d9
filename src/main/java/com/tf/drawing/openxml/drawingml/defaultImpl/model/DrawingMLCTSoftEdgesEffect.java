/*
 * Abstract soft edge effect whose only value is the fade radius, which EffectListExporter writes
 * as rad.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;

/**
 * Edges that fade out over a radius.
 */
public abstract class DrawingMLCTSoftEdgesEffect extends DrawingMLObject {
	public abstract DrawingMLSTPositiveCoordinate getRad();
}
