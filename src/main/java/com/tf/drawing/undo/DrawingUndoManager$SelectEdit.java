/*
 * Undoable edit that restores a selection by walking every shape in the undo context's group and
 * setting its selected flag by membership in the stored range, so shapes outside the range are
 * deselected.
 */
package com.tf.drawing.undo;

import com.tf.drawing.IShape;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.ShapeRange;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Holds the selection at two points in time. undo() reapplies the earlier range and redo() reapplies the
 * later one.
 */
public class DrawingUndoManager$SelectEdit extends AbstractUndoableEdit {
	
	private ShapeRange beginSelection, endSelection;
	final DrawingUndoManager manager;
	public DrawingUndoManager$SelectEdit(DrawingUndoManager manager, ShapeRange beginSelection, ShapeRange endSelection) { 
		super();
		this.manager = manager;
		this.beginSelection = beginSelection;
		this.endSelection = endSelection;
	}
	
	
	private void applySelection(ShapeRange selection) {
		
		ShapeGroup group = manager.getUndoContext().getShapeGroup();
		int length = group.getShapeCount();
		
		for (int i = 0; i < length; i++) {
			IShape shape = group.getShape(i);
			
			if (selection.indexOf(shape) != -1) {
				shape.setSelected(true);
			} else {
				shape.setSelected(false);
			}
		}
		
	}
	
	
	@Override
	public void undo() {
		// super.undo() throws CannotUndoException when the edit cannot be undone, which leaves the
		// selection untouched.
		super.undo();
		applySelection(beginSelection);
		
	}
	
	
	@Override
	public void redo() {
		super.redo();
		applySelection(endSelection);
		
	}
	
}
