package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * The depth and bevels of a 3D shape.
 */
public class DrawingMLCTShape3D extends DrawingMLObject {
}
