/*
 * Subclasses supply the name of the dash preset.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * A preset dash of a line.
 */
public abstract class DrawingMLCTPresetLineDashProperties extends DrawingMLObject {
	public abstract String getDashName();
}
