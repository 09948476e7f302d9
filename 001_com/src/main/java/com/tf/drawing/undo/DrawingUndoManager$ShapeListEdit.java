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
	public final void a() {
		super.a();
		
		switch (event.type) {
		case 0:
			undoAdd();			
			break;
			
		case 1:
			undoRemove();
			break;
			
		// Stores the replacing shape in current so that b() can put it back. b() relies on a()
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
	public final void b() {
		super.b();
		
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

	public void redoRemove() {
		ShapeGroup group = event.getGroup();
		group.removeShapeAt(event.index);
	}

	public void undoRemove() {
		ShapeGroup group = event.getGroup();
		group.insertShape(event.index, event.oldShape);
	}

	/**
	 * Keeps the removed instance so that redoAdd reinserts that same shape at event.index. Removal
	 * is by identity, while reinsertion is by index.
	 */
	public void undoAdd() {
		ShapeGroup group = event.getGroup();
		current = event.oldShape;
		group.removeShape(current);
		
	}

	public void redoAdd() {
		ShapeGroup group = event.getGroup();
		group.insertShape(event.index, current);
	}
}
