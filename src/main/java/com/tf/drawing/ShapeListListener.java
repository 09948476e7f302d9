/*
 * A callback that ShapeGroup calls on each add, remove or replace, before it notifies its host.
 */
package com.tf.drawing;

import java.util.EventListener;

public interface ShapeListListener extends EventListener
{
	void shapeListChanged(ShapeListChangeEvent event);
}
