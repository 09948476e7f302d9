/*
 * Keeps shapes in stacking order and reports each insert, removal or replacement. fire builds one
 * ShapeListChangeEvent and passes it to every registered listener, then to the DrawingHost. Shapes
 * placed in a group's child list take the owner as their container. getSelection copies the
 * selected shapes into a new ShapeRange.
 */
package com.tf.drawing;

import java.util.ArrayList;

/**
 * An ordered list of shapes, back to front. Every change of the list is sent to its listeners and
 * then to its host as a {@link ShapeListChangeEvent}. Shapes are found by identity.
 */
public class ShapeGroup
{
	private final ArrayList shapes = new ArrayList();
	/**
	 * Created on the first addListener call; like host, it is transient, so neither is serialized
	 * with the shapes.
	 */
	private transient ArrayList listeners;
	private transient DrawingHost host;
	/** the group shape whose children these are, or null */
	Object owner;

	public final int getShapeCount()
	{
		return shapes.size();
	}

	public final IShape getShape(int index)
	{
		return (IShape) shapes.get(index);
	}

	public final int indexOf(IShape shape)
	{
		// Searches from the top of the stack down, so a shape added twice is found at its higher
		// index.
		for (int i = shapes.size() - 1; i >= 0; i--)
			if (shapes.get(i) == shape)
				return i;
		return -1;
	}

	public final void add(IShape shape)
	{
		insertShape(shapes.size(), shape);
	}

	public final void insertShape(int index, IShape shape)
	{
		shapes.add(index, shape);
		// Top-level lists have no owner, so their shapes keep whatever container they already had.
		if (owner != null)
			shape.setContainer(owner);
		fire(0, index, shape);
	}

	public final void removeShape(IShape shape)
	{
		int index = indexOf(shape);
		if (index >= 0)
			removeShapeAt(index);
	}

	public final IShape removeShapeAt(int index)
	{
		IShape shape = (IShape) shapes.remove(index);
		fire(1, index, shape);
		return shape;
	}

	public final void setShape(int index, IShape shape)
	{
		IShape old = (IShape) shapes.set(index, shape);
		if (owner != null)
			shape.setContainer(owner);
		// The event carries the shape that was displaced, not the new one.
		fire(2, index, old);
	}

	/**
	 * The selected shapes of this list, back to front.
	 */
	public final ShapeRange getSelection()
	{
		// Declared as ShapeGroup because a private field of ShapeGroup can't be reached through a
		// ShapeRange reference.
		ShapeGroup range = new ShapeRange();
		for (int i = 0; i < shapes.size(); i++)
			if (getShape(i).isSelected())
				range.shapes.add(shapes.get(i));
		return (ShapeRange) range;
	}

	public final void addListener(ShapeListListener listener)
	{
		if (listeners == null)
			listeners = new ArrayList();
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public final void removeListener(ShapeListListener listener)
	{
		if (listeners != null)
			listeners.remove(listener);
	}

	public final void setHost(DrawingHost host)
	{
		this.host = host;
	}

	private void fire(int type, int index, IShape shape)
	{
		ShapeListChangeEvent event = new ShapeListChangeEvent(this, type, index, shape);
		if (listeners != null)
		{
			// Iterates over a copy, so a listener can add or remove listeners while the event is
			// being delivered.
			Object[] all = listeners.toArray();
			for (int i = 0; i < all.length; i++)
				((ShapeListListener) all[i]).shapeListChanged(event);
		}
		if (host != null)
			host.shapeListChanged(event);
	}
}
