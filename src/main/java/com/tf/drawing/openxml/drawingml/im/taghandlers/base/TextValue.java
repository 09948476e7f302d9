/*
 * Mutable holder for the character content of one XML element.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers.base;

/**
 * The text of an element, kept as written.
 */
public class TextValue {
	public String value;
}
