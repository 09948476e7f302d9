/*
 * Immutable pair of an element name and its model object. ColorExporter writes the name as the tag
 * of a colour transform.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * An element under the name it is written with.
 */
public class DrawingMLNamedObject extends DrawingMLObject {
	public final String name;
	public final DrawingMLObject object;

	public DrawingMLNamedObject(String name, DrawingMLObject object) {
		this.name = name;
		this.object = object;
	}
}
