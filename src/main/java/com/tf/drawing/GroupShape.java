/*
 * Keeps its children in a ShapeRange it owns from construction, and searches itself and them,
 * depth first, for a shape id.
 */
package com.tf.drawing;

/**
 * A shape made of child shapes, whose bounds are {@link ChildBounds} within the group's own.
 */
public class GroupShape extends DefaultShape implements ShapeFinder
{
	private final ShapeRange children = new ShapeRange();

	public GroupShape()
	{
		// Set in the constructor, so the range has its owner before any child can be added.
		children.owner = this;
	}

	public final ShapeRange getChildren()
	{
		return children;
	}

	public final IShape getChild(int index)
	{
		return children.getShape(index);
	}

	public final void addChild(IShape shape)
	{
		children.add(shape);
	}

	public final int getChildCount()
	{
		return children.getShapeCount();
	}

	/**
	 * This group or the child, at any depth, with the given id.
	 */
	@Override
	public IShape findShape(long id)
	{
		if (getShapeID() == id)
			return this;
		for (int i = 0; i < children.getShapeCount(); i++)
		{
			IShape shape = children.getShape(i);
			// Children that are ShapeFinders, such as nested groups, search their own subtree; the
			// first match in child order wins, so with duplicate ids the earlier child is
			// returned.
			shape = shape instanceof ShapeFinder ? ((ShapeFinder) shape).findShape(id)
					: shape.getShapeID() == id ? shape : null;
			if (shape != null)
				return shape;
		}
		return null;
	}
}
