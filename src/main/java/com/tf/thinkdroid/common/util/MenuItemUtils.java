/*
 * Helpers for menu items and views: enabling an item with a dimmed icon, setting up a search view,
 * finding the shared ancestor of two views, and showing or hiding an item. The null-guarded
 * helpers do nothing when given null.
 */
package com.tf.thinkdroid.common.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.SearchView;

public final class MenuItemUtils {

	/**
	 * Enables or disables item; a disabled item's icon is dimmed to alpha 64 of 255.
	 */
	public static void setEnabled(MenuItem item, boolean enabled) {
		if (item == null)
			return;
		item.setEnabled(enabled);
		Drawable icon = item.getIcon();
		if (icon != null) {
			// mutate gives this icon its own state, so dimming it does not change other drawables
			// loaded from the same resource; setIcon then hands the changed drawable back to the
			// item.
			icon.mutate().setAlpha(enabled ? 255 : 64);
			item.setIcon(icon);
		}
	}

	/**
	 * Makes the search view of the action bar search on submit, fill the bar, and keep the
	 * keyboard from taking the whole screen.
	 */
	public static void prepareSearchView(Activity activity, SearchView searchView) {
		if (searchView == null)
			return;
		// NO_EXTRACT_UI keeps the keyboard from switching to full-screen text entry.
		searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		// Allowing the full screen width lets the view expand across the whole bar.
		searchView.setMaxWidth(activity.getResources().getDisplayMetrics().widthPixels);
	}

	/**
	 * @return the nearest parent that holds both views, or null if they share none.
	 */
	public static ViewParent findCommonParent(View a, View b) {
		// For each ancestor of a, from the nearest outward, walks every ancestor of b, so the
		// first match is the nearest shared one. The views themselves are never compared, so if b
		// lies inside a, a is not returned.
		for (ViewParent p = a.getParent(); p != null; p = p.getParent()) {
			for (ViewParent q = b.getParent(); q != null; q = q.getParent())
				if (p == q)
					return p;
		}
		return null;
	}

	/**
	 * Shows or hides the item, if there is one.
	 */
	public static void setItemShown(MenuItem item, boolean shown) {
		if (item != null)
			item.setVisible(shown);
	}
}
