package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * The inverse of a colour.
 */
public class DrawingMLCTInverseTransform extends DrawingMLObject {
}
