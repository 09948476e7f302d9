package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * A picture bullet.
 */
public class DrawingMLCTTextBlipBullet extends DrawingMLObject {
}
