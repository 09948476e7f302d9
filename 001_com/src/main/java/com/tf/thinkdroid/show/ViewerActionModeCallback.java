package com.tf.thinkdroid.show;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.ActionDelegateBase;

/**
 * The action mode of a selection in the viewer: copy, select all and share the slide.
 */
public final class ViewerActionModeCallback implements ActionMode.Callback {
    private final ShowViewerActivity activity;

    public ViewerActionModeCallback(ShowViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        menu.add(Menu.NONE, R.id.slideshow_copy_string_action, 0, android.R.string.copy);
        menu.add(Menu.NONE, R.id.slideshow_select_all_action, 1, android.R.string.selectAll);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        ActionDelegateBase action = activity.getAction(item.getItemId());
        if (action != null) {
            action.action(new ActionArgs());
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        activity.actionMode = null;
        activity.getModeState().endEditing();
    }
}
