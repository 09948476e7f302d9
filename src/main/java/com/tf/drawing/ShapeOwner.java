package com.tf.drawing;

/**
 * A sheet, slide or chart whose shapes take their ids from one cluster of a {@link DrawingIDMap}.
 */
public interface ShapeOwner
{
}
