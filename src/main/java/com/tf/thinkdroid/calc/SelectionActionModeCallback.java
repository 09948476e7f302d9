/*
 * Runs the contextual action bar for a cell or shape selection. Creating the mode inflates the
 * menu and picks cell or shape handling. A clicked item runs one of the activity's registered
 * actions and closes the mode, and destroying the mode undoes the setup. It uses and clears
 * activity.actionMode and toggles the activity's fullScreener and selectionHandler, so the
 * activity must set these before the mode starts.
 */
package com.tf.thinkdroid.calc;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.ShapeGroup;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;

class SelectionActionModeCallback implements ActionMode.Callback{
    protected final CalcViewerActivity activity;
    
    public SelectionActionModeCallback(CalcViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        boolean handled = false;
        if(item.getItemId() == R.id.mi_copy) {
            activity.getAction(R.id.copy_action).action(null);
            // Finishing the mode leads to onDestroyActionMode, which clears activity.actionMode.
            activity.actionMode.finish();
            handled = true;
        } else if(item.getItemId() == R.id.mi_cut) {
            // With any shape selected, the shape cut action runs. Otherwise a link-aware or a
            // plain cell cut runs, depending on whether the selection is linked in the active
            // sheet.
            ShapeGroup shapes = activity.getSelectedShapes();
            if(shapes != null && shapes.getShapeCount() > 0) {
                activity.getAction(R.id.cut_action).action(null);
            } else {  
                CVSheet cvSht = activity.getBook().getActiveSheet2();
                SheetRecalc recalc = cvSht.getSelection();
                if (recalc.isLinked(cvSht)) {
                    activity.getAction(R.id.cut_on_link_action).action(null);
                } else {
                    activity.getAction(R.id.cut_plain_action).action(null);
                }
            }
            activity.actionMode.finish();
            handled = true;
        } else if(item.getItemId() == R.id.mi_paste) {
            activity.getAction(R.id.paste_action).action(null);
            activity.actionMode.finish();
        }
        return handled;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        activity.fullScreener.setActive(true);
        mode.getMenuInflater().inflate(R.menu.contextual_mode_selection, menu);
        // When shapes are selected, cell selection mode is turned off and copy and paste are
        // hidden.
        if(activity.getSelectedShapes() != null && activity.getSelectedShapes().getShapeCount() != 0) {
            activity.selectionHandler.setSelectionMode(false);
            menu.findItem(R.id.mi_copy).setVisible(false);
            menu.findItem(R.id.mi_paste).setVisible(false);
        } else {
            activity.selectionHandler.setSelectionMode(true);
            menu.findItem(R.id.mi_copy).setVisible(true);
            menu.findItem(R.id.mi_paste).setVisible(true);
        }
        // The paste title changes only when the clipboard holds content; isFlag400 picks the
        // paste-special title over the plain one.
        if (activity.clipboardManager.getClipboard() != null) {
            if (activity.clipboardManager.getClipboard().isFlag400()) {
                menu.findItem(R.id.mi_paste).setTitle(activity.getResources().getString(R.string.menu_paste_special));
            } else {
                menu.findItem(R.id.mi_paste).setTitle(activity.getResources().getString(R.string.menu_paste));
            }
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        activity.fullScreener.setActive(false);
        // The selectionMode event is posted only when cell selection mode was on, before it is
        // switched off.
        if(activity.selectionHandler.selectionMode) {
            activity.postEvent(CVMutableEvent.obtain(this, "selectionMode", null, Boolean.FALSE));
        }
        activity.selectionHandler.setSelectionMode(false);
        activity.getBookView().setShapeTrackerTarget(null);
        activity.actionMode = null;
        activity.onActionModeDestroyed();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false reports the menu as unchanged, since it is built once at creation.
        return false;
    }
}
