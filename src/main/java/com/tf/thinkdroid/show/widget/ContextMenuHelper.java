/*
 * Drives a ContextMenuContainer for the show activity. Each show request first makes sure the base
 * menu is up and asks the activity to refresh its menus. It then prepares the requested menu and
 * shows it only when preparation succeeds. The constructor casts its context, so that context must
 * be a ShowActivity.
 */
package com.tf.thinkdroid.show.widget;

import android.content.Context;
import android.view.View;

import com.tf.thinkdroid.common.widget.contextmenu.ContextMenuContainer;
import com.tf.thinkdroid.show.ShowActivity;

public final class ContextMenuHelper {
    protected ShowActivity activity;
    protected ContextMenuContainer contextMenu;

    public ContextMenuHelper(Context context) {
        activity = (ShowActivity) context;
        contextMenu = new ContextMenuContainer(context);
    }

    /**
     * The hide is skipped when the base menu is already up, leaving it open. refreshMenus runs
     * either way.
     */
    private void prepareMenu(int anchorId, boolean hasAnchor, boolean dimmed) {
        if (!contextMenu.isBaseMenuShown()) {
            contextMenu.hide();
            contextMenu.showBaseMenu();
        }

        activity.refreshMenus();
    }

    private boolean suppressToggle = false;

    /**
     * While suppressToggle is set, one call only clears it. Otherwise the container is hidden and
     * the base menu is reopened if it is no longer shown.
     */
    public void toggleMenu() {

        // Show the base context menu if it is not shown yet
        if (!suppressToggle) {
            contextMenu.hide();
            if (!contextMenu.isBaseMenuShown()) {
                contextMenu.showBaseMenu();
            }
        } else {
            suppressToggle = false;
        }
    }

    public void showContextMenu(int menuId, View anchor, int xOff, int yOff,
            int gravity, Integer anchorWidth, Integer anchorHeight) {
        prepareMenu(menuId, false, false);
        if (contextMenu.prepare(menuId, anchor, xOff, yOff, gravity,
                anchorWidth, anchorHeight)) {
            contextMenu.show(menuId);
        }
    }

    public void showContextMenuWithFlags(int menuId, View anchor, int xOff,
                                         int yOff, int gravity, boolean hasAnchor, boolean dimmed) {

        prepareMenu(menuId, true, dimmed);
        if (contextMenu.prepare(menuId, anchor, xOff, yOff, gravity,
                null, null)) {
            contextMenu.show(menuId);
        }
    }

    /**
     * Queries the container with a fixed first argument of 2 plus the widget id and location.
     * menuId and anchorId do not affect the result.
     */
    public boolean hasMenuItemAt(int menuId, int anchorId, int widgetId, int location) {
        return (contextMenu.hasItem(2, widgetId, location));
    }

    public void hideContextMenu() {
        contextMenu.hide();
    }
}
