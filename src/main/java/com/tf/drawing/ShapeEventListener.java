/*
 * Implementers receive every group change through shapeModelChanged. Picture changes also arrive
 * through shapePictureChanged, which passes the shape rather than an event.
 */
package com.tf.drawing;

import java.util.EventListener;

/**
 * Hears the changes of the property groups it was added for, with the group as the event's key.
 */
public interface ShapeEventListener extends EventListener
{
	void shapeModelChanged(DrawingModelEvent event);

	/** called besides shapeModelChanged when the PICTURE group changes */
	void shapePictureChanged(IShape shape);
}
