/*
 * Keeps the sites in a private list that starts empty and is handed out only as an iterator.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The connection sites of a custom geometry.
 */
public class DrawingMLCTConnectionSiteList extends DrawingMLObject {
	private final ArrayList sites = new ArrayList();

	public Iterator iterateSites() {
		return sites.iterator();
	}
}
