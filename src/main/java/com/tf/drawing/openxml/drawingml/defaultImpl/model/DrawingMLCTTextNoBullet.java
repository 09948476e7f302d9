package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * No bullet.
 */
public class DrawingMLCTTextNoBullet extends DrawingMLObject {
}
