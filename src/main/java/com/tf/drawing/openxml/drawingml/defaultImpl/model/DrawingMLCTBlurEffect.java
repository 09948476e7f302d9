package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * A blur effect.
 */
public class DrawingMLCTBlurEffect extends DrawingMLObject {
}
