/*
 * Runs a subclass's edit inside the activity's drawing undo manager, then commits the recorded
 * edits and shows a dialog.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.thinkdroid.calc.edit.CalcAction;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * Base for calc actions whose edits are recorded through the drawing undo manager.
 */
public abstract class DrawingEditAction extends CalcAction {
    
    public DrawingEditAction(TFActivity activity, int id) {
        super(activity, id);
    }
    
    protected abstract void performEdit(ActionArgs args);
    
    @Override
    protected void doIt(ActionArgs args) {
        DrawingUndoManager man = getCalcActivity().getDrawingUndoManager();
        
        // The subclass edit runs only while the manager is attached, and commitEdits comes after
        // detachCurrent, so this order must be kept.
        man.attachCurrent();
        performEdit(args);
        man.detachCurrent();
        
        man.commitEdits();
        showDialog();
    }
}
