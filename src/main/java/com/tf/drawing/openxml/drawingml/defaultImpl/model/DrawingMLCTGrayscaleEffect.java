package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * A picture shown in shades of gray.
 */
public class DrawingMLCTGrayscaleEffect extends DrawingMLObject {
}
