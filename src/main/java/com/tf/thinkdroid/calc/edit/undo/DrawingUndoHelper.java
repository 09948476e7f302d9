/*
 * Records drawing changes on the active sheet as undoable edits for the calc view. attach
 * registers this manager as a listener on the sheet's top shape group and solver container and
 * opens an edit with the current selection. Shape-list events then produce CalcShapeListEdit
 * entries, and detachCurrent records the selection change, drops the listeners and ends the
 * compound. Each finished edit reaches the book view through addEdit, paired with a record of the
 * sheet and scroll position.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.ShapeListChangeEvent;
import com.tf.drawing.SolverContainer;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.thinkdroid.calc.CalcViewPlusActivity;

public final class DrawingUndoHelper extends DrawingUndoManager {

	CalcViewPlusActivity activity;
	/**
	 * Set by attach; recordSelection and detachCurrent read it, so attach must have run before
	 * either of them.
	 */
	private transient DrawingContext drawingSource;
	
    public DrawingUndoHelper(CalcViewPlusActivity activity) {
    	this.activity = activity;
    }

	@Override
	public DrawingContainer getUndoContext() {
		return activity.getViewPlusBookView().getCalcSheetDocument();
	}
	
	@Override
	 /** ShapeList changes.*/
	public void shapeListChanged(ShapeListChangeEvent sce) {
		IShape child = sce.oldShape;
        // Events whose old shape carries the NO_UNDO property produce no edit; events without an
        // old shape always go to the base class.
        if ( child!=null&&  null != child.get(IShape.NO_UNDO )) {
          return;
        }
		super.shapeListChanged(sce);
	}
	
	@Override
    public void attach(DrawingContext eib) {
    	drawingSource = eib;
    	SolverContainer container = drawingSource.getSolverContainer();
    	ShapeGroup top = drawingSource.getShapeGroup();
    	top.addListener(this);
    	container.addListener(this);
    	beginEdit(top.getSelection());
    }
    
    @Override
    public void addEdit(javax.swing.undo.UndoableEdit anEdit) {
    	// The RememberCurrentSheetEdit is built here, so it holds the sheet and scroll position at
    	// the moment the drawing edit is added. end() is called before the compound is handed on.
    	CalcCompoundEdit cCedit = new CalcCompoundEdit();
    	cCedit.addEdit(anEdit);
    	cCedit.addEdit(new RememberCurrentSheetEdit(activity.getBookView()));
    	cCedit.end();
		activity.getBookView().postEdit(cCedit);
    }

	@Override
    protected javax.swing.undo.UndoableEdit createShapeListEdit(ShapeListChangeEvent sce) {
    	return new DrawingUndoHelper$CalcShapeListEdit(this, sce);
    }
	
    @Override
    public void attachCurrent() {
    	attach(activity.getViewPlusBookView().getCalcSheetDocument());
    }

    @Override
    protected void recordSelection(){
    	ShapeGroup top = drawingSource.getShapeGroup();
        compoundEdit.addEdit(new DrawingUndoHelper$CalcSelectEdit(this, selection, top.getSelection()));
    }
    
	@Override
	public void detachCurrent(){
		// an action whose own edit detached and committed already (InsertCommentAction) leaves
		// nothing to detach
		if (compoundEdit == null) {
			return;
		}
        // The selection edit is recorded before selection is set to null, because recordSelection
        // passes the stored selection as the starting state.
        recordSelection();
		clearListeners();
		drawingSource.getShapeGroup().removeListener(this);
		drawingSource.getSolverContainer().removeListener(this);
        selection = null;
        compoundEdit.end();
	}
 
}
