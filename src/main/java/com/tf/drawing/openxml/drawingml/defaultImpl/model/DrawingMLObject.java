package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * Base of the DrawingML element model.
 */
public class DrawingMLObject {
}
