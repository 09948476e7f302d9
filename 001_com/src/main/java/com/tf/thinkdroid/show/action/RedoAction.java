package com.tf.thinkdroid.show.action;

import com.tf.base.TFLog;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowRenderHelper;
import com.tf.thinkdroid.show.ShowViewPlusActivity;
import com.tf.thinkdroid.show.text.SelectableRootView;
import com.tf.thinkdroid.show.undo.ConvertSpaceEditUndoManager;

import javax.swing.undo.CannotRedoException;

/**
 * Performs redo in the Show application.
 */
public final class RedoAction extends ShowAction {
    
    public RedoAction(ShowViewPlusActivity activity, int actionID) {
        super(activity, R.id.ac_text_redo);
    }

    @Override
    protected final boolean doAction(ActionArgs param) {
        ConvertSpaceEditUndoManager editUndoManager = getShowActivity().getUndoManager();
        // redoing stays true while the redo runs, so the undo manager can tell redo changes apart
        // from user edits.
        editUndoManager.redoing = true;
        try {
            // Read before redo(): once the edit is redone, the redo name refers to the next edit.
            String redoPresentationName = editUndoManager.undoManager.getRedoPresentationName();
            editUndoManager.undoManager.redo();
            editUndoManager.afterRedo(redoPresentationName, editUndoManager.activity.getModeState().getSelectableRootView());
        } catch (CannotRedoException e) {
            TFLog.debug(TFLog.Category.SHOW, "can not REDO\n" + e.getMessage(), e);
        }
        // Reset after a CannotRedoException too, since that exception is only logged.
        editUndoManager.redoing = false;
        SelectableRootView selectableRootView = editUndoManager.activity.getModeState().getSelectableRootView();
        // Text selection is cleared and resynced only when a selectable root view exists.
        if (selectableRootView != null) {
            selectableRootView.clearSelection();
            editUndoManager.syncSelection();
            editUndoManager.activity.getModeState().getTextEditor().refresh();
        }
        editUndoManager.activity.refreshEditState(true);
        
        // Outside text editing, all shapes are selected after a redo.
        if (!getShowActivity().getModeState().isTextEditing()) {
            selectAllShapes();
        }

        return false;
    }

    @Override
    protected final void afterAction() {
        super.afterAction();
        
        getShowActivity().getModeState();
        
        // The render cache is dropped after every redo.
        ShowRenderHelper.resetCache();
    }
}
