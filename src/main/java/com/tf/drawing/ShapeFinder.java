/*
 * Implemented by whatever can search a drawing's shapes by numeric id.
 */
package com.tf.drawing;

public interface ShapeFinder
{
	/** the shape with the given id, searching into groups, or null */
	IShape findShape(long id);
}
