package com.tf.drawing;

/**
 * Shapes found by a hit test.
 */
public interface ShapeSelection
{
}
