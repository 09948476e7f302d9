package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * The adjust handles of a custom geometry.
 */
public class DrawingMLCTAdjustHandleList extends DrawingMLObject {
}
