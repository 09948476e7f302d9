/*
 * Finds its theme and colours by climbing to the drawing that holds it.
 */
package com.tf.drawing;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.Theme;

import java.awt.Color;

/**
 * A group that a drawing of its own, such as a chart, sits in. Colours and the theme come from
 * the drawing container this shape is in.
 */
public class ContainerShape extends GroupShape
{
	private DrawingContainer drawing()
	{
		Object c = getContainer();
		// Climbs through enclosing shapes; if the top holder is not a DrawingContainer, or there
		// is none, getTheme and getColor both return null.
		while (c instanceof IShape)
			c = ((IShape) c).getContainer();
		return c instanceof DrawingContainer ? (DrawingContainer) c : null;
	}

	public Theme getTheme()
	{
		DrawingContainer c = drawing();
		return c == null ? null : c.getTheme();
	}

	public Color getColor(int index)
	{
		DrawingContainer c = drawing();
		return c == null ? null : c.getColor(index);
	}
}
