package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import java.util.Iterator;

/**
 * A picture recoloured between two colours.
 */
public abstract class DrawingMLCTDuotoneEffect extends DrawingMLObject {
	/** the two colour choices, dark first */
	public abstract Iterator iterateColorChoices();
}
