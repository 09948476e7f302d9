/*
 * Keeps a model of menu items keyed by id and writes it into the real options menu. Setters change
 * only the model, which item(id) creates on first use; the per-item setters do not refresh, so
 * their changes appear at the next prepare. createOptionsMenu adds the items the screen added.
 * prepareOptionsMenu lets each item's action and then the listener change things, and then copies
 * title, icon, enabled, visible, checked and show-as onto each menu item. The wide flag promotes
 * if-room items to always.
 */
package com.tf.thinkdroid.common.widget;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.tf.thinkdroid.common.app.ActionDelegateBase;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;

import java.util.LinkedHashMap;

/**
 * Keeps the items of an activity's action bar and options menu with their titles, icons and
 * states. createOptionsMenu adds those that the screen added (not those only given a state) to
 * the menu; prepareOptionsMenu lets each registered action and the listener update them, then
 * applies them. Top items always show in the bar, action items when there is room (always on
 * large or landscape screens), the others in the overflow menu.
 */
public class ActionBarManager implements OptionsMenuController {

	/**
	 * One entry of the model; a new item is enabled, visible, unchecked and kept in the overflow.
	 */
	private static final class Item {
		final int id;
		String title;
		Drawable icon;
		boolean enabled = true;
		boolean visible = true;
		boolean checked;
		int showAs = MenuItem.SHOW_AS_ACTION_NEVER;
		/** added by the screen, not only given a state */
		boolean added;

		Item(int id) {
			this.id = id;
		}
	}

	private ActionFrameWorkActivity activity;

	/**
	 * Keyed by id in order of first use, which is also the order createOptionsMenu uses. An id
	 * first touched by a setter keeps that early position even if it is added later.
	 */
	private final LinkedHashMap<Integer, Item> items = new LinkedHashMap<Integer, Item>();

	private ActionBarListener listener;

	/**
	 * A master switch ANDed with each item's own enabled state.
	 */
	private boolean actionItemsEnabled = true;

	private boolean iconMode = true;

	/**
	 * True for a large screen or landscape; it turns if-room items into always-shown items.
	 */
	private boolean wide;

	private boolean readOnly;

	public ActionBarManager(ActionFrameWorkActivity activity) {
		this.activity = activity;
	}

	/**
	 * Serves the given activity from now on.
	 */
	public void attach(ActionFrameWorkActivity activity) {
		// Also registers itself with the new activity and invalidates that activity's menu, so the
		// menu is rebuilt from this model.
		this.activity = activity;
		activity.setActionbarManager(this);
		refresh();
	}

	public void setListener(ActionBarListener listener) {
		this.listener = listener;
	}

	/**
	 * Creates the item on first use, so setters work on ids that were never added. Such items stay
	 * out of createOptionsMenu, but their state is applied if the menu already holds that id.
	 */
	private Item item(int id) {
		Item item = items.get(id);
		if (item == null) {
			item = new Item(id);
			items.put(id, item);
		}
		return item;
	}

	/**
	 * Adds an item of the overflow menu.
	 */
	public void addItem(int id, String title, Drawable icon, boolean enabled) {
		Item item = item(id);
		item.title = title;
		item.icon = icon;
		item.enabled = enabled;
		// Marks the item for createOptionsMenu and leaves show-as as it was, which is NEVER for a
		// new item.
		item.added = true;
	}

	/**
	 * Adds an item that shows in the bar when there is room.
	 */
	public void addActionItem(Integer id, String title, Drawable icon, boolean enabled) {
		addItem(id, title, icon, enabled);
		// Set after addItem, so it overrides any earlier setShowAsAction.
		item(id).showAs = MenuItem.SHOW_AS_ACTION_IF_ROOM;
	}

	/**
	 * Adds an item that always shows in the bar.
	 */
	public void addTopItem(Integer id, String title, Drawable icon, boolean enabled) {
		addItem(id, title, icon, enabled);
		item(id).showAs = MenuItem.SHOW_AS_ACTION_ALWAYS;
	}

	public void setItemTitle(int id, String title) {
		item(id).title = title;
	}

	/**
	 * Shows number as the item's title.
	 */
	public void setPageNumber(int id, int number) {
		// For example, 12 becomes the title "12", which shows after the next prepare.
		setItemTitle(id, String.valueOf(number));
	}

	@Override
	public void setValue(int id, int drawableId) {
		// Loads the drawable at once through the activity's resources, so the id must exist.
		item(id).icon = activity.getResources().getDrawable(drawableId);
	}

	@Override
	public void setChecked(int id, boolean checked) {
		item(id).checked = checked;
	}

	@Override
	public void setEnabled(int id, boolean enabled) {
		item(id).enabled = enabled;
	}

	@Override
	public void setVisibility(int id, int visibility) {
		// Only VISIBLE shows the item; INVISIBLE and GONE both hide it.
		item(id).visible = visibility == View.VISIBLE;
	}

	@Override
	public void setShowAsAction(int id, boolean asAction) {
		// true gives IF_ROOM, not ALWAYS, so calling this on a top item removes its always-shown
		// status either way.
		item(id).showAs = asAction ? MenuItem.SHOW_AS_ACTION_IF_ROOM : MenuItem.SHOW_AS_ACTION_NEVER;
	}

	/**
	 * Enables or disables all items at once, over their own states.
	 */
	public void setActionItemsEnabled(boolean enabled) {
		actionItemsEnabled = enabled;
		// Unlike the per-item setters, this refreshes the menu right away.
		refresh();
	}

	/**
	 * With icon mode off, the items show their titles only.
	 */
	public void setIconMode(boolean iconMode) {
		// Takes effect at the next prepare, where icons are then cleared.
		this.iconMode = iconMode;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}


	public void setLargeScreenLayout(boolean large) {
		wide = large;
		refresh();
	}

	public void applyOrientation(int orientation) {
		// Overwrites whatever setLargeScreenLayout set, and the reverse is also true, so the last
		// call wins. Portrait makes the flag false even on a large screen.
		wide = orientation == Configuration.ORIENTATION_LANDSCAPE;
		refresh();
	}

	public void setDocumentName(String name) {
		// Sets the bar title directly rather than through the item model, and does nothing without
		// an action bar.
		ActionBar bar = activity.getActionBar();
		if (bar != null)
			bar.setTitle(name);
	}

	public boolean isShowing() {
		ActionBar bar = activity.getActionBar();
		return bar != null && bar.isShowing();
	}

	public void show() {
		setVisible(true);
	}

	public void setVisible(boolean visible) {
		ActionBar bar = activity.getActionBar();
		if (bar == null)
			return;
		if (visible)
			bar.show();
		else
			bar.hide();
	}

	/**
	 * @return the focused view of the window that holds the bar, or null.
	 */
	public View getFocusView() {
		// Searches the whole decor view, not only the bar.
		return activity.getWindow().getDecorView().findFocus();
	}

	/**
	 * Has the options menu prepared again.
	 */
	public void refresh() {
		// Only marks the menu stale; the items change when the menu is next prepared.
		activity.invalidateOptionsMenu();
	}

	public void createOptionsMenu(Menu menu) {
		// order counts every model item, including ones never added, so the menu follows the
		// model's order with gaps.
		int order = 0;
		for (Item item : items.values()) {
			// Items already in the menu are not added again, and an added item without a title
			// gets an empty one.
			if (item.added && menu.findItem(item.id) == null)
				menu.add(Menu.NONE, item.id, order, item.title == null ? "" : item.title);
			order++;
		}
	}

	public void prepareOptionsMenu(Menu menu) {
		// First, each menu item whose id the activity maps to an action is prepared by that
		// action.
		for (int i = 0; i < menu.size(); i++) {
			MenuItem menuItem = menu.getItem(i);
			ActionDelegateBase action = activity.getAction(menuItem.getItemId());
			if (action != null)
				action.onPrepareMenuItem(menuItem);
		}
		// Next, the listener may change the model through this manager, and its changes are
		// applied below in the same pass.
		if (listener != null)
			listener.onPrepareOptionsMenu(this);
		for (Item item : items.values()) {
			MenuItem menuItem = menu.findItem(item.id);
			// Model items missing from the menu are skipped; menu items outside the model keep
			// what their action set.
			if (menuItem == null)
				continue;
			// A null title leaves the menu item's own title in place.
			if (item.title != null)
				menuItem.setTitle(item.title);
			// With icon mode off, the icon is cleared so that only titles show.
			menuItem.setIcon(iconMode ? item.icon : null);
			menuItem.setEnabled(actionItemsEnabled && item.enabled);
			menuItem.setVisible(item.visible);
			// A checked item is made checkable first; an unchecked one is cleared only if it is
			// already checkable, so a plain item is never made checkable.
			if (item.checked)
				menuItem.setCheckable(true).setChecked(true);
			else if (menuItem.isCheckable())
				menuItem.setChecked(false);
			int showAs = item.showAs;
			// For example, in landscape an if-room item becomes always-shown, while NEVER and
			// ALWAYS items are unchanged.
			if (wide && showAs == MenuItem.SHOW_AS_ACTION_IF_ROOM)
				showAs = MenuItem.SHOW_AS_ACTION_ALWAYS;
			menuItem.setShowAsAction(showAs);
		}
	}
}
