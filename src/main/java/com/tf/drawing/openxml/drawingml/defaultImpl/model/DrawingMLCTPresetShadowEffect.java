/*
 * Declares getters for the preset name, shadow colour, distance and direction. The export subclass
 * builds each of them from an outer shadow format on every call.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

/**
 * A shadow named by its preset, shdw1 to shdw20.
 */
public abstract class DrawingMLCTPresetShadowEffect extends DrawingMLObject {
	public abstract String getPrst();

	public abstract DrawingMLEGColorChoice getColorChoice();

	public abstract DrawingMLSTPositiveCoordinate getDist();

	public abstract DrawingMLSTPositiveFixedAngle getDir();
}
