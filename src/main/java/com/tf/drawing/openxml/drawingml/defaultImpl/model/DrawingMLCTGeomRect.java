/*
 * Holds the four edges as final strings fixed at construction, given in left, top, right, bottom
 * order.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * The text rectangle of a custom geometry, each edge a guide name or a coordinate.
 */
public class DrawingMLCTGeomRect extends DrawingMLObject {
	public final String l, t, r, b;

	public DrawingMLCTGeomRect(String l, String t, String r, String b) {
		this.l = l;
		this.t = t;
		this.r = r;
		this.b = b;
	}
}
