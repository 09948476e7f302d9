package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * Extensions of an element.
 */
public class DrawingMLCTOfficeArtExtensionList extends DrawingMLObject {
}
