package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * A fill taken from the shape's group.
 */
public class DrawingMLCTGroupFillProperties extends DrawingMLObject {
}
