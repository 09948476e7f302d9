package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * Text kept flat in a 3D scene.
 */
public class DrawingMLCTFlatText extends DrawingMLObject {
}
