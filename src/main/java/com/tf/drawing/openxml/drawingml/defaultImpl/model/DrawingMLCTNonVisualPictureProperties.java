package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * The non-visual properties of a picture.
 */
public class DrawingMLCTNonVisualPictureProperties extends DrawingMLObject {
}
