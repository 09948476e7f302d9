/*
 * Defines a colour step: apply edits the components in place, and copy returns a duplicate.
 */
package com.tf.drawing.color.operations;

/**
 * A step that changes a colour's components in place.
 */
public interface IColorOperation extends Cloneable
{
	void apply(ColorComponents color);

	IColorOperation copy();
}
