/*
 * After the superclass restores a shape selection, undo and redo refresh the book view's trackers
 * so that the handles on screen match the restored shapes.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.drawing.ShapeRange;
import com.tf.drawing.undo.DrawingUndoManager$SelectEdit;

/**
 * The shape selection before and after a drawing edit; undoing or redoing it also draws the
 * sheet's shapes again.
 */
public class DrawingUndoHelper$CalcSelectEdit extends DrawingUndoManager$SelectEdit {
	final DrawingUndoHelper helper;

	public DrawingUndoHelper$CalcSelectEdit(DrawingUndoHelper helper, ShapeRange beginSelection, ShapeRange endSelection) {
		super(helper, beginSelection, endSelection);
		this.helper = helper;
	}

	@Override
	public void undo() {
		super.undo();
		// The refresh comes after super.undo(), so the trackers are drawn for the selection that
		// was just restored.
		helper.activity.getBookView().refreshTrackers();
	}

	@Override
	public void redo() {
		super.redo();
		helper.activity.getBookView().refreshTrackers();
	}
}
