/*
 * Exposes two services that a document's drawings share: the default shape and the id map.
 */
package com.tf.drawing;

/**
 * A document holding drawings: it gives their default shape and numbers their shapes.
 */
public interface ShapeContainer
{
	IShape getDefaultShape();

	DrawingIDMap getDrawingIDMap();
}
