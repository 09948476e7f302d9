/*
 * Keeps the threshold in a public field, which stays null until the code building the effect
 * assigns it.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage;

/**
 * A picture turned black and white at a brightness threshold.
 */
public class DrawingMLCTBiLevelEffect extends DrawingMLObject {
	public DrawingMLSTPositiveFixedPercentage thresh = null;
}
