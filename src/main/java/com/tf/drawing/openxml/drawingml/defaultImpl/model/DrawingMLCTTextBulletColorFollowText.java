package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * A bullet in the colour of its text.
 */
public class DrawingMLCTTextBulletColorFollowText extends DrawingMLObject {
}
