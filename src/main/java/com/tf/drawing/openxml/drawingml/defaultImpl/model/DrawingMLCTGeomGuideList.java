/*
 * Subclasses supply the guides of the list through an iterator.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import java.util.Iterator;

/**
 * A list of guides.
 */
public abstract class DrawingMLCTGeomGuideList extends DrawingMLObject {
	public abstract Iterator iterateGuides();
}
