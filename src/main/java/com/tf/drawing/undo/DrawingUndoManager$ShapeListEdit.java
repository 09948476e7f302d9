/*
 * Undoable edit for one change in a shape group, chosen by the event type: 0 for an added shape, 1
 * for a removed one, 2 for a replaced one, and other types do nothing. The current field carries
 * the shape from undo to redo, so for adds and replacements a redo needs the matching undo to have
 * run.
 */
package com.tf.drawing.undo;

import com.tf.drawing.IShape;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.ShapeListChangeEvent;

import javax.swing.undo.AbstractUndoableEdit;

public class DrawingUndoManager$ShapeListEdit extends AbstractUndoableEdit {
	
	protected ShapeListChangeEvent event;
	protected IShape current;
	public DrawingUndoManager$ShapeListEdit(ShapeListChangeEvent event) {
		this.event = event;
	}
	@Override
	public final void undo() {
		super.undo();
		
		switch (event.type) {
		case 0:
			undoAdd();			
			break;
			
		case 1:
			undoRemove();
			break;
			
		// Stores the replacing shape in current so that redo() can put it back. redo() relies on undo()
		// having run first.
		case 2:
			{
				ShapeGroup group = event.getGroup();
				current = group.getShape(event.index);
				group.setShape(event.index, event.oldShape);
			}
			break;
		}
	}
	
	@Override
	public final void redo() {
		super.redo();
		
		switch (event.type) {
		case 0:
			redoAdd();
			break;
			
		case 1:
			redoRemove();
			break;
			
		case 2:
			ShapeGroup group = event.getGroup();
			group.setShape(event.index, current);
			break;
		}
	}

	protected void redoRemove() {
		ShapeGroup group = event.getGroup();
		group.removeShapeAt(event.index);
	}

	protected void undoRemove() {
		ShapeGroup group = event.getGroup();
		group.insertShape(event.index, event.oldShape);
	}

	/**
	 * The added shape is recorded in event.oldShape, and it is kept in current so that redoAdd can
	 * reinsert it at event.index.
	 */
	protected void undoAdd() {
		ShapeGroup group = event.getGroup();
		current = event.oldShape;
		group.removeShape(current);
		
	}

	protected void redoAdd() {
		ShapeGroup group = event.getGroup();
		group.insertShape(event.index, current);
	}
}
