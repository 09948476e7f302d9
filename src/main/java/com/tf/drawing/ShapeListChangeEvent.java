/*
 * Describes one change to a ShapeGroup, with the group as the event source. For a replacement,
 * oldShape is the displaced shape, and the new shape is the one now at index in the group.
 */
package com.tf.drawing;

import java.util.EventObject;

/**
 * A change of a shape list: type 0 added oldShape at index, type 1 removed oldShape from index,
 * type 2 put another shape in place of oldShape at index.
 */
public class ShapeListChangeEvent extends EventObject
{
	public final int type;
	public final int index;
	public final IShape oldShape;

	public ShapeListChangeEvent(ShapeGroup group, int type, int index, IShape oldShape)
	{
		super(group);
		this.type = type;
		this.index = index;
		this.oldShape = oldShape;
	}

	public final ShapeGroup getGroup()
	{
		return (ShapeGroup) getSource();
	}
}
