package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * A hyperlink of a drawing element.
 */
public class DrawingMLCTHyperlink extends DrawingMLObject {
}
