/*
 * A callback that receives drawing model changes as a DrawingModelEvent.
 */
package com.tf.drawing;

import java.util.EventListener;

public interface ModelListener extends EventListener
{
	void modelChanged(DrawingModelEvent event);
}
