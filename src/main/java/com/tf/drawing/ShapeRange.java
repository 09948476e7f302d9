package com.tf.drawing;

/**
 * A list of shapes such as a selection or the children of a group.
 */
public class ShapeRange extends ShapeGroup implements ShapeSelection
{
}
