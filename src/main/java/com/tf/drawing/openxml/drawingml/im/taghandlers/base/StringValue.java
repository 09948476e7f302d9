/*
 * Mutable holder for one string attribute value read from the XML.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers.base;

/**
 * A string value of an XML schema, kept as written.
 */
public class StringValue {
	public String value;
}
