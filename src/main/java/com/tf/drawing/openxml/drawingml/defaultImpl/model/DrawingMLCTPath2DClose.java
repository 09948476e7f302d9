package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * Closes the current path.
 */
public class DrawingMLCTPath2DClose extends DrawingMLObject {
}
