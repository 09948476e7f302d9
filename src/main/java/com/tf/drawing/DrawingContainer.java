/*
 * Adds shape creation and colour and theme lookup to a drawing context; ContainerShape climbs to
 * one of these.
 */
package com.tf.drawing;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.Theme;

import java.awt.Color;

/**
 * A drawing that makes its own shapes and resolves indexed and scheme colours.
 */
public interface DrawingContainer extends DrawingContext
{
	IShape createShape(int type, boolean sure, boolean initProps);

	/** the colour of a palette or scheme index */
	Color getColor(int index);

	Theme getTheme();
}
