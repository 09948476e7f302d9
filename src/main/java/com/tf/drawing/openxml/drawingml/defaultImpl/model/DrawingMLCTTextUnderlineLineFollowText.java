package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * An underline drawn like its text.
 */
public class DrawingMLCTTextUnderlineLineFollowText extends DrawingMLObject {
}
