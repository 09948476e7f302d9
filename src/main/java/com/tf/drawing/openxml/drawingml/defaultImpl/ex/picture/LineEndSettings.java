/*
 * A plain holder for line-end arrowhead values, each starting at -1.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture;

/**
 * The arrowhead of a line end as the line format gives it, -1 for each value it leaves unset.
 */
public class LineEndSettings {
	public int type = -1;
	public int width = -1;
	public int length = -1;
}
