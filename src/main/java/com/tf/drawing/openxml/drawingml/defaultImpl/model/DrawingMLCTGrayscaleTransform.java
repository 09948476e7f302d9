package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * The gray of a colour.
 */
public class DrawingMLCTGrayscaleTransform extends DrawingMLObject {
}
