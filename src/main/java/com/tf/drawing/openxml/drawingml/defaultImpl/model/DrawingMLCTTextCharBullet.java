package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * A character bullet.
 */
public class DrawingMLCTTextCharBullet extends DrawingMLObject {
}
