/*
 * Wraps one colour transform; ColorExporter writes its name as the tag and derives val from its
 * object.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * One transform of a colour: its element name and value.
 */
public abstract class DrawingMLEGColorTransform extends DrawingMLObject {
	public abstract DrawingMLNamedObject getNamedObject();
}
