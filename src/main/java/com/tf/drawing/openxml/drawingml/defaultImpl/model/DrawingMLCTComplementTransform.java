package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * The complement of a colour.
 */
public class DrawingMLCTComplementTransform extends DrawingMLObject {
}
