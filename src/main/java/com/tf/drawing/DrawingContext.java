/*
 * Adds the drawing's shape group and solver container to lookup by shape id.
 */
package com.tf.drawing;

/**
 * The shapes of one drawing, with the rules that join them.
 */
public interface DrawingContext extends ShapeFinder
{
	ShapeGroup getShapeGroup();

	SolverContainer getSolverContainer();
}
