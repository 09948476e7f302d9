package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * A picture fill tiled from its top left corner.
 */
public class DrawingMLCTTileInfoProperties extends DrawingMLObject {
}
