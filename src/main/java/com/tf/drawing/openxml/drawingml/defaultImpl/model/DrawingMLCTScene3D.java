package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * The camera and light of a 3D scene.
 */
public class DrawingMLCTScene3D extends DrawingMLObject {
}
