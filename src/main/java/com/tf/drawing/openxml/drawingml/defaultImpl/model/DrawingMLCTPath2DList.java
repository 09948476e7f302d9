/*
 * Collects paths in the order they are added and hands them back in that order through an
 * iterator.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The paths of a custom geometry.
 */
public class DrawingMLCTPath2DList extends DrawingMLObject {
	private final ArrayList paths = new ArrayList();

	public Iterator getPaths() {
		return paths.iterator();
	}

	public final void addPath(DrawingMLCTPath2D path) {
		paths.add(path);
	}
}
