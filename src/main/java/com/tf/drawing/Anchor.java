package com.tf.drawing;

/**
 * Bounds fixed to a sheet's cells.
 */
public interface Anchor extends IBounds
{
}
