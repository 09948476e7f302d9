/*
 * Drives the viewer's selection action mode. Creating it sets the activity's action mode to 1,
 * enters full screen, inflates the selection menu and enables the shape selection handler.
 * Destroying it undoes each of these and empties the selection range. Both menu items act on the
 * current document and then finish the mode through the activity's actionMode field, which leads
 * to onDestroyActionMode.
 */
package com.tf.thinkdroid.write.ni.viewer;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.tf.thinkdroid.write.ni.WriteInterface;

final class ExtendedViewerActionModeCallback implements ActionMode.Callback {
	
	private final WriteViewerActivity writeViewerActivity;

	public ExtendedViewerActionModeCallback(
			WriteViewerActivity writeViewerActivity) {
		this.writeViewerActivity = writeViewerActivity;
	}

	@Override
	public final boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
		boolean result = false;
			
			if(item.getItemId() == R.id.writeview_select_all) {
				writeViewerActivity.getWriteInterface().copyContents(writeViewerActivity.getDocType(), writeViewerActivity.getDocId());
				writeViewerActivity.actionMode.finish();
				result = true;
				
			} else if (item.getItemId() == R.id.writeview_clear_all) {
				// Which of the two action ids runs depends on the selection type the native
				// interface reports for the current document.
				if (writeViewerActivity.getWriteInterface().getSelectionType(writeViewerActivity.getDocId()) == 1) {
					writeViewerActivity.getWriteActionManager().performAction(9999059);
				} else {
					writeViewerActivity.getWriteActionManager().performAction(9999058);
				}
				writeViewerActivity.actionMode.finish();
				result = true;
					
			}
		
		return result;
	}

	@Override
	public final boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
		writeViewerActivity.setActionMode(1);
		writeViewerActivity.fullScreener.setFullScreen(true);
		
		final MenuInflater inflater = mode.getMenuInflater();
		inflater.inflate(R.menu.writeview_selectmenu, menu);
		final WriteInterface wi = writeViewerActivity.getWriteInterface();
		final int selectionType = wi.getSelectionType(writeViewerActivity.getDocId());
		final MenuItem selectItem = menu.findItem(R.id.writeview_select_all);
		
		if (selectionType == 1) {
			selectItem.setVisible(false);
		} else {
			selectItem.setVisible(true);
		}
		
		writeViewerActivity.setActiveActionMenu(menu);
		writeViewerActivity.getWriteView().getShapeSelectionHandler().setEnabled(true);
		return true;
	}

	@Override
	public final void onDestroyActionMode(final ActionMode mode) {
		
		writeViewerActivity.setActionMode(0);
		writeViewerActivity.fullScreener.setFullScreen(false);
		
		final WriteInterface wi = writeViewerActivity.getWriteInterface();
		// Nulling this field marks that no mode is active; the click handler finishes the mode
		// through it.
		writeViewerActivity.actionMode = null;
		writeViewerActivity.setActiveActionMenu(null);
		
		writeViewerActivity.getWriteView().getShapeSelectionHandler().setEnabled(false);
				
		// Sets the range from 0 to 0, leaving an empty selection at the start of the document.
		wi.setRange(writeViewerActivity.getDocId(), 0, 0);
	}

	@Override
	public final boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
		// Returning false tells the framework the menu was not changed, so it stays as built in
		// onCreateActionMode.
		return false;
	}
}
