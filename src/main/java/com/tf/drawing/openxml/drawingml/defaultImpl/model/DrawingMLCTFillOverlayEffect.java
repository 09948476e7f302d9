package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * A fill laid over the shape.
 */
public class DrawingMLCTFillOverlayEffect extends DrawingMLObject {
}
