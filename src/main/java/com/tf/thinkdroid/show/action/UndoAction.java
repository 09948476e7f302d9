/*
 * Undoes the last edit through the activity's UndoManager. Editing is finished first, then the
 * undo runs with the manager's undoing flag set, and afterUndo receives the action name that was
 * read before the undo. A CannotUndoException is logged and swallowed. If a text root view
 * existed, its selection is then refreshed and editing resumed, and outside text editing all
 * shapes end up selected.
 */
package com.tf.thinkdroid.show.action;

import com.tf.base.TFLog;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowViewPlusActivity;
import com.tf.thinkdroid.show.text.SelectableRootView;
import com.tf.thinkdroid.show.undo.UndoManager;

import javax.swing.undo.CannotUndoException;

// undo
public final class UndoAction extends ShowAction {

    public UndoAction(final ShowViewPlusActivity activity, final int index) {
        super(activity, 2131493023);
    }

    @Override
    protected final boolean onAction(final ActionArgs args) {
        final ShowActivity showActivity = this.getShowActivity();
        showActivity.getCommentManager();

        final UndoManager undo = showActivity.getUndoManager();
        final SelectableRootView rootView = undo.activity.getModeState().getRootView();
        if (rootView != null) {
            undo.activity.getUndoManager().finishEditing();
        }

        undo.finishEditing();

        try {
			undo.undoing = true;
			// The presentation name is captured before undo() because it describes the edit that
			// is about to be undone.
			String actionType = undo.getUndoPresentationName();
			
			undo.undo();

			undo.afterUndo(actionType, rootView);
        }
		catch (CannotUndoException e) {
			TFLog.debug(TFLog.Category.SHOW, "can not UNDO :: " + e.getMessage(), e);
		}

        // This is cleared after the catch, so a CannotUndoException still resets the flag.
        undo.undoing = false;
        if (rootView != null) {
            rootView.refreshSelection();
            undo.resumeEditing();
            undo.syncSelection();
        }

        undo.activity.onSlideFocusChanged(true);
        if (!showActivity.getModeState().isTextEditing()) {
            selectAllShapes();
        }
        return true;
    }

    @Override
    public final void updateActionState() {
        super.updateActionState();
        final ShowActivity activity = getShowActivity();
        // Every action-state update also invalidates the mode state's views.
        activity.getModeState().invalidateAll();
    }
}
