/*
 * Keeps one PopupMenu per menu id, made by prepare, and tracks which one is showing through shown
 * and shownId. show dismisses the current menu before showing another. Each menu's dismiss
 * listener clears the tracking when that menu closes by itself.
 */
package com.tf.thinkdroid.common.widget.contextmenu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupMenu;

import java.util.HashMap;

/**
 * The context menus of a screen, by menu id: each is shown as a popup at its anchor. Menu 0 is
 * the base menu.
 */
public class ContextMenuContainer {
	private final Context context;
	private final HashMap menus = new HashMap();
	private PopupMenu shown;
	private int shownId = -1;

	public ContextMenuContainer(Context context) {
		this.context = context;
	}

	/** makes the popup of the menu at the anchor; false without an anchor */
	public boolean prepare(int menuId, View anchor, int xOff, int yOff, int gravity, Integer anchorWidth, Integer anchorHeight) {
		if (anchor == null)
			return false;
		// Preparing an id again replaces its popup in the map.
		menus.put(Integer.valueOf(menuId), new PopupMenu(context, anchor, gravity == 0 ? Gravity.NO_GRAVITY : gravity));
		return true;
	}

	public void show(int menuId) {
		PopupMenu menu = (PopupMenu) menus.get(Integer.valueOf(menuId));
		// An unknown id does nothing and leaves any shown menu open.
		if (menu != null) {
			hide();
			menu.setOnDismissListener(new PopupMenu.OnDismissListener() {
				public void onDismiss(PopupMenu dismissed) {
					// Compared so that a late dismissal of an older menu does not clear the
					// tracking of the menu shown now.
					if (shown == dismissed) {
						shown = null;
						shownId = -1;
					}
				}
			});
			menu.show();
			shown = menu;
			shownId = menuId;
		}
	}

	public void showBaseMenu() {
		show(0);
	}

	public boolean isBaseMenuShown() {
		return shown != null && shownId == 0;
	}

	/** whether the menu holds an item with the id */
	public boolean hasItem(int menuId, int itemId, int location) {
		PopupMenu menu = (PopupMenu) menus.get(Integer.valueOf(menuId));
		return menu != null && menu.getMenu().findItem(itemId) != null;
	}

	public void hide() {
		if (shown != null)
			shown.dismiss();
		shown = null;
		shownId = -1;
	}
}
