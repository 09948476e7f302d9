/*
 * Pairs a drawing shape with an int index in a package-private holder.
 */
package com.tf.thinkdroid.calc.edit.view;

import com.tf.drawing.IShape;

/**
 * @see IShape
 */
final class ShapeEntry {

	int index;

	IShape shape;

	public ShapeEntry(int index, IShape shape) {
		this.index = index;
		this.shape = shape;
	}
}
