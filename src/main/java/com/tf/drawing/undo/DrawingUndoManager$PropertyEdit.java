/*
 * Undoes and redoes one shape property with a single swap, used in both directions.
 */
package com.tf.drawing.undo;

import com.tf.drawing.IShape;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * One property change of a shape. Undo puts the old own value back (removes the property when it
 * had none) and keeps the value it replaces for redo.
 */
public class DrawingUndoManager$PropertyEdit extends AbstractUndoableEdit
{
	protected final IShape shape;
	protected final IShape.Key key;
	protected Object value;

	public DrawingUndoManager$PropertyEdit(IShape shape, IShape.Key key, Object oldValue)
	{
		this.shape = shape;
		this.key = key;
		this.value = oldValue;
	}

	private void swap()
	{
		// The shape's own value is read before writing, so what gets replaced is what the next
		// undo or redo restores: undo puts red back over blue and keeps blue for redo.
		Object current = shape.isDefined(key) ? shape.get(key) : null;
		if (value == null)
			shape.remove(key);
		else
			shape.put(key, value);
		value = current;
	}

	@Override
	public void undo()
	{
		super.undo();
		swap();
	}

	@Override
	public void redo()
	{
		super.redo();
		swap();
	}
}
