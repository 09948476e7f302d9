package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * No fill.
 */
public class DrawingMLCTNoFillProperties extends DrawingMLObject {
}
