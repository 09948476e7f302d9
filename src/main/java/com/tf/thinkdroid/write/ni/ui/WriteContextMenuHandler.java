/*
 * Each show builds a new PopupMenu anchored to the write view, after closing any earlier one. The
 * menu field is non-null only while a menu is open; both onDismiss and dismissContextMenu clear
 * it, which is how isShowingCurrentContextMenu answers.
 */
package com.tf.thinkdroid.write.ni.ui;

import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.PopupMenu;

import com.tf.thinkdroid.write.ni.WriteEventHandler.SelectionState;
import com.tf.thinkdroid.write.ni.viewer.WriteViewerActivity;
import com.tf.write.R;

/**
 * Pops up a menu at a tapped selection: copy it, or clear it.
 */
public class WriteContextMenuHandler implements IWriteContextMenuHandler, PopupMenu.OnMenuItemClickListener,
		PopupMenu.OnDismissListener {
	private final WriteViewerActivity activity;
	private PopupMenu menu;

	public WriteContextMenuHandler(WriteViewerActivity activity) {
		this.activity = activity;
	}

	public void showContextMenu(MotionEvent event, SelectionState state) {
		int docId = activity.getDocId();
		// A selection type of 0 gets no menu.
		if (activity.getWriteInterface().getSelectionType(docId) == 0) {
			return;
		}
		// Closing the old popup first keeps at most one popup open.
		dismissContextMenu();
		menu = new PopupMenu(activity, activity.getWriteView(), Gravity.NO_GRAVITY);
		menu.inflate(R.menu.writeview_selectmenu);
		// This item copies the selection and is hidden when the touch was on a shape.
		menu.getMenu().findItem(R.id.writeview_select_all).setVisible(state != SelectionState.ON_SHAPE);
		menu.setOnMenuItemClickListener(this);
		menu.setOnDismissListener(this);
		menu.show();
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (item.getItemId() == R.id.writeview_select_all) {
			// Copies using both the document type and the document id.
			activity.getWriteInterface().copyContents(activity.getDocType(), activity.getDocId());
		} else if (item.getItemId() == R.id.writeview_clear_all) {
			// Clears by collapsing the range to 0,0 and redrawing.
			activity.getWriteInterface().setRange(activity.getDocId(), 0, 0);
			activity.getWriteView().invalidate();
		}
		// Reports every item as handled, including ids it does not know.
		return true;
	}

	@Override
	public void onDismiss(PopupMenu popup) {
		// Runs when the user dismisses the menu as well, so the showing check becomes false.
		menu = null;
	}

	@Override
	public boolean isShowingCurrentContextMenu() {
		return menu != null;
	}

	@Override
	public void dismissContextMenu() {
		if (menu != null) {
			menu.dismiss();
			menu = null;
		}
	}
}
