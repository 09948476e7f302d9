/*
 * Redoes the last undone edit through the Show undo manager, then brings selection, editing and
 * slide focus back in step with the restored content. The manager's redoing flag is true only
 * around the redo call. updateActionState clears the mode state's cache after the base update.
 */
package com.tf.thinkdroid.show.action;

import com.tf.base.TFLog;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowViewPlusActivity;
import com.tf.thinkdroid.show.text.SelectableRootView;
import com.tf.thinkdroid.show.undo.UndoManager;

import javax.swing.undo.CannotRedoException;

/**
 * Performs redo in the Show application.
 */
public final class RedoAction extends ShowAction {
    
    public RedoAction(ShowViewPlusActivity activity, int actionID) {
        super(activity, R.id.ac_text_redo);
    }

    @Override
    protected final boolean onAction(ActionArgs param) {
        UndoManager editUndoManager = getShowActivity().getUndoManager();
        editUndoManager.redoing = true;
        try {
            // The presentation name is read before redo() runs and is handed to afterRedo together
            // with the current root view.
            String redoPresentationName = editUndoManager.getRedoPresentationName();
            editUndoManager.redo();
            editUndoManager.afterRedo(redoPresentationName, editUndoManager.activity.getModeState().getRootView());
        } catch (CannotRedoException e) {
            // When nothing can be redone, the failure is only logged, and the cleanup below still
            // runs.
            TFLog.debug(TFLog.Category.SHOW, "can not REDO\n" + e.getMessage(), e);
        }
        editUndoManager.redoing = false;
        SelectableRootView selectableRootView = editUndoManager.activity.getModeState().getRootView();
        // The selection is cleared and resynced, and editing resumed, only when a selectable root
        // view exists.
        if (selectableRootView != null) {
            selectableRootView.clearSelection();
            editUndoManager.syncSelection();
            editUndoManager.resumeEditing();
        }
        editUndoManager.activity.onSlideFocusChanged(true);
        
        // Outside text editing, all shapes are selected after the redo.
        if (!getShowActivity().getModeState().isTextEditing()) {
            selectAllShapes();
        }

        return false;
    }

    @Override
    public final void updateActionState() {
        super.updateActionState();
        
        getShowActivity().getModeState().resetCache();
    }
}
