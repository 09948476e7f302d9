/*
 * Builds and handles the contextual action bar for the viewer's selection. Items come in this
 * order: copy, select all, the optional text edit, then find and replace. A click is looked up as
 * an activity action, run with empty arguments, and then the edit item is refreshed. Ending the
 * mode clears the activity's reference to it and ends editing in the mode state.
 */
package com.tf.thinkdroid.show;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.ActionDelegateBase;

/**
 * The action mode of a selection in the viewer: copy and select all, and in the editing screen
 * the selected text's edit and, while text is edited, find and replace.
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
        // The edit item is added only when the activity has an action registered for the touch
        // span id.
        if (activity.getAction(R.id.show_action_touchspan) != null) {
            menu.add(Menu.NONE, R.id.show_action_touchspan, 2, R.string.show_edit_text);
        }
        // shown while text is edited (setMenuItemVisible): it shows the find and replace bar
        menu.add(Menu.NONE, R.id.menu_show_replace, 3, R.string.show_find_replace);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the platform that the menu was not changed here.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // The find and replace menu id maps to the sa$find_replace action; every other item id
        // names its action directly. An id with no action leaves the click unhandled and returns
        // false.
        ActionDelegateBase action = activity.getAction(item.getItemId() == R.id.menu_show_replace ? R.id.sa$find_replace : item.getItemId());
        if (action != null) {
            action.action(new ActionArgs());
            // the selection may have changed, and with it what its items can do
            activity.updateEditTextItem();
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
