package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * A colour with the inverse gamma shift applied.
 */
public class DrawingMLCTInverseGammaTransform extends DrawingMLObject {
}
