package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * A numbered bullet.
 */
public class DrawingMLCTTextAutonumberBullet extends DrawingMLObject {
}
