/*
 * Carries one change from a shape to its listeners.
 */
package com.tf.drawing;

import java.util.EventObject;

/**
 * A change of one shape property. The old value is the shape's own value before the change, null
 * when it was not set.
 */
public class DrawingModelEvent extends EventObject
{
	/**
	 * The property key for unkeyed listeners, the group key for keyed ones, or COMPOUND.
	 */
	public final IShape.Key key;
	public final Object oldValue;
	public final Object newValue;

	public DrawingModelEvent(Object source, IShape.Key key, Object oldValue, Object newValue)
	{
		super(source);
		this.key = key;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}
}
