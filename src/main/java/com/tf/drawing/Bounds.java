package com.tf.drawing;

/**
 * Where a shape lies, in whatever terms its container places shapes: cells, slide coordinates,
 * or a share of the parent group's rectangle.
 */
public interface Bounds
{
}
