package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * A colour with the gamma shift applied.
 */
public class DrawingMLCTGammaTransform extends DrawingMLObject {
}
