/*
 * Drives a document viewing screen on top of WriteViewPlusActivity. A static block loads the
 * native libraries when the class loads, and the parent's factory hooks receive viewer-specific
 * status, action, UI, context-menu and event objects. onCreateOptionsMenu wires the action bar.
 * Expanding the search box locks full screen, swaps the find-next/previous items in for the other
 * items and enters action mode 2; collapsing it reverses this and clears the range. Filter and
 * layout callbacks post their menu and read-mode work to the handler, and the share dialog routes
 * the chosen item to an export, a send action or a share chooser.
 */
package com.tf.thinkdroid.write.ni.viewer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MenuItem.OnActionExpandListener;
import android.view.MenuItem.OnMenuItemClickListener;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;

import com.tf.common.util.NativeLibraryLoader;
import com.tf.thinkdroid.calcchart.filter.xlsx.NativeWriteChartImporter;
import com.tf.thinkdroid.common.app.DialogListener;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.dialog.ShareChoiceDialog;
import com.tf.thinkdroid.common.spopup.ActionPerformer;
import com.tf.thinkdroid.common.util.ActivityUtils;
import com.tf.thinkdroid.common.util.MenuItemUtils;
import com.tf.thinkdroid.common.util.FileExtensionUtils;
import com.tf.thinkdroid.common.widget.ActionBarManager;
import com.tf.thinkdroid.write.ni.WriteEventHandler;
import com.tf.thinkdroid.write.ni.WriteInterface;
import com.tf.thinkdroid.write.ni.action.IWriteActionManager;
import com.tf.thinkdroid.write.ni.action.WriteActionPerformer;
import com.tf.thinkdroid.write.ni.action.WriteViewerActionManager;
import com.tf.thinkdroid.write.ni.ui.IWriteContextMenuHandler;
import com.tf.thinkdroid.write.ni.ui.IWriteStatusManager;
import com.tf.thinkdroid.write.ni.ui.IWriteUIManager;
import com.tf.thinkdroid.write.ni.ui.WriteContextMenuHandler;
import com.tf.thinkdroid.write.ni.ui.WriteViewerStatusManager;
import com.tf.thinkdroid.write.ni.ui.WriteViewerUIManager;
import com.tf.thinkdroid.write.ni.util.WriteMaintainEncodingUtils;
import com.tf.thinkdroid.write.ni.view.WriteScrollView.FastScrollListener;

public class WriteViewerActivity extends WriteViewPlusActivity implements DialogListener {
	
	/**
	 * Passed to setItems as the share dialog's item resource; the clicked index arrives as which
	 * and is matched against the SEND_ constants.
	 */
	private static final int SEND_ITEMS 				= 2131230721;
	/**
	 * Values compared with the clicked item index in the share dialog's switch.
	 */
	private static final int SEND_PDF 					= -1;
	private static final int SEND_ORIGINAL_FILE 		= 0;
	private static final int SEND_IMAGE 				= 1;
	/**
	 * The only dialog id built here; onCreateDialog passes every other id to the parent.
	 */
	public static final int DIALOG_INTEGRATED_SHARE 	= 263;
	
	/**
	 * Holds the mode returned by startActionMode; it stays null until startActionMode runs.
	 */
	protected ActionMode actionMode = null;
	/**
	 * Set on the first onResume, so the fullscreen intent extra is applied once per instance
	 * rather than on every resume.
	 */
	private boolean opened;
	/**
	 * Read from the manifest flags in onCreate and left false if the lookup fails; onMovedBy
	 * checks it to decide whether to redraw the scroll view.
	 */
	private boolean mHardwareAccelerated;
	/**
	 * Cached in onCreateOptionsMenu and null until then, so handleFindKey cannot open the search
	 * box before the menu exists.
	 */
	private MenuItem mFindMenuIem;
	
	
	static {
		// Runs once when the class loads, so these libraries are in place before any instance
		// method runs.
		NativeLibraryLoader.load("skia_tf", true);
        NativeLibraryLoader.load("tfbidi", true);
        NativeLibraryLoader.load("tfexternal", true);
        NativeLibraryLoader.load("tffont2", true);
        NativeLibraryLoader.load("tfimage", true);
        NativeLibraryLoader.load("hncimageEffects", true);
        NativeLibraryLoader.load("TfoWrite", true);
    }
	
	@Override
	public String getFileStoragePath() {
		return FileExtensionUtils.getStoragePath();
	}
	
	@Override
	protected void initStatically() {
		super.initStatically();
		NativeWriteChartImporter.newInstance(getApplicationContext());
	}
	
	@Override
	public int getType() {
		return 2;
	}
	
	@Override
	protected int getLayoutId() {
		return 2130903163;
	}
	
	@Override
	protected int getMenuId() {
		return 2131689486;
	}
	
	@Override
	protected IWriteStatusManager createWriteStatusManager() {
		return new WriteViewerStatusManager(this, writeInterface);
	}

	@Override
	protected IWriteActionManager createWriteAcionManager() {
		return new WriteViewerActionManager(this, writeInterface);
	}

	@Override
	protected IWriteUIManager createUIManager() {
		return new WriteViewerUIManager(this);
	}
	
	@Override
	public IWriteContextMenuHandler createContextMenuHandler() {
		return new WriteContextMenuHandler(this);
	}
	
	@Override
	protected WriteEventHandler createEventHandler(WriteInterface writeInterface) {
		// The controller's active handler is cast to FastScrollListener, so a handler that does
		// not implement it makes this throw ClassCastException.
		WriteEventController eventController = new WriteEventController(writeInterface, this, this, writeView, writeScrollView, writePreviewView);
		writeScrollView.addFastScrollListener((FastScrollListener)eventController.getActiveEventHandler());
		
		return eventController;
	}

	@Override
	protected ActionPerformer createActionPerformer() {
		return new WriteActionPerformer();
	}

	@Override
	protected void initWriteView() {
		super.initWriteView();
		// The view gets shape selection here, but onCreate later disables the view's shape
		// selection handler.
		writeView.setUsedShapeSelection(true);
	}

	@Override
	protected void handleFindKey() {
		// Null or empty keys do nothing. Otherwise the key is searched, the page the interface
		// reports as current is applied, and the key is copied into the search box.
		if (mFindKey != null && !mFindKey.isEmpty()) {
			writeInterface.find(getDocId(), mFindKey, false, false, 3);
			int currentPage = writeInterface.getCurrentPage(getDocId());
			writeInterface.changePage(getDocId(), currentPage);
			writeView.invalidate();
			// create action view and set query text
			
			if (mFindMenuIem != null) {
				mFindMenuIem.expandActionView();
				((SearchView)mFindMenuIem.getActionView()).setQuery(mFindKey, true);
			}
		}
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			// If the lookup throws NameNotFoundException, the warning is logged and
			// mHardwareAccelerated stays false.
			ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), 0);
			mHardwareAccelerated = (info.flags & ActivityInfo.FLAG_HARDWARE_ACCELERATED) != 0;
		} catch (PackageManager.NameNotFoundException e) {
			Log.w("WriteViewerActivity", e.getMessage(), e);
		}

		ActionBarManager manager = getActionbarManager();
		if (manager != null) {
			Intent intent = getIntent();

			// The read-only state comes from the launching intent, resolved through the content
			// resolver.
			manager.setReadOnly(ActivityUtils.isReadOnly(getContentResolver(), intent));
		}
		fullScreener.callback = this;
		
		// enable Action bar
		getActionbarManager().setActionItemsEnabled(true);
		writeView.getShapeSelectionHandler().setEnabled(false);
	}

	/**
	 * Stores the menu in actionBarMenu, which the filter callbacks wait for. It inflates the
	 * viewer's items into the menu before the parent adds its own.
	 */
	private void prepareExtendedMenuItems(final Menu actionBarMenu) {
		this.actionBarMenu = actionBarMenu;
		
		// inflate action items
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(2131689476, actionBarMenu);
		
		// Hide find next/previous item
		actionBarMenu.findItem(2131493518).setVisible(false);
		actionBarMenu.findItem(2131493519).setVisible(false);
		
		final MenuItem findMenuItem = actionBarMenu.findItem(2131493096);

		// Find starts disabled while a filter is running; onFilterEnded clears the filtering
		// state.
		MenuItemUtils.setEnabled(findMenuItem, !isFiltering());
		
		findMenuItem.setOnActionExpandListener(new OnActionExpandListener() {
			@Override
			public boolean onMenuItemActionExpand(MenuItem item) {
				// While searching, full screen is locked and the other action items are hidden.
				// Item 9999070 may be absent from the menu, so it is checked for null first.
				fullScreener.setLocked(true);
				actionBarMenu.findItem(2131493518).setVisible(true);
				actionBarMenu.findItem(2131493519).setVisible(true);
				
				actionBarMenu.findItem(2131493526).setVisible(false);
				actionBarMenu.findItem(9999024).setVisible(false);
				actionBarMenu.findItem(9999027).setVisible(false);
				actionBarMenu.findItem(9999066).setVisible(false);
				if (actionBarMenu.findItem(9999070) != null) {
					actionBarMenu.findItem(9999070).setVisible(false);
				}
				setActionMode(2);
				return true;
			}

			@Override
			public boolean onMenuItemActionCollapse(MenuItem item) {

				// Undoes the expand steps. Item 9999070 is shown again only if it exists and the
				// document session has an encoding file.
				fullScreener.setLocked(false);
				setActionMode(0);
				actionBarMenu.findItem(2131493518).setVisible(false);
				actionBarMenu.findItem(2131493519).setVisible(false);
				
				actionBarMenu.findItem(2131493526).setVisible(true);
				actionBarMenu.findItem(9999024).setVisible(true);
				actionBarMenu.findItem(9999027).setVisible(true);
				actionBarMenu.findItem(9999066).setVisible(true);
				if (actionBarMenu.findItem(9999070) != null && 
						WriteMaintainEncodingUtils.existsEncodingFile(getDocumentSessionManager().getDocumentSession())) {
					actionBarMenu.findItem(9999070).setVisible(true);
				}

				SearchView actionView = (SearchView) findMenuItem.getActionView();
				actionView.clearFocus();
					
				// A zero-length range at 0 replaces the find selection, then the find context is
				// closed and the view redrawn.
				writeInterface.setRange(getDocId(), 0, 0);
				getWriteActionManager().getFindContext().onClose();
				getWriteView().invalidate();
				return true;
			}
		});
		
		SearchView actionFindView = (SearchView) findMenuItem.getActionView();
		actionFindView.setQueryHint(getString(2131165335));
		
		// The query listener is the find context's action 9999053, which must implement
		// OnQueryTextListener for this cast to succeed.
		actionFindView.setOnQueryTextListener((OnQueryTextListener) getWriteActionManager().getFindContext().getFinderViewAction(9999053));
		
		// The two find items call onFindButtonPressed, this one with true and the next with false,
		// and return its result as the handled flag.
		actionBarMenu.findItem(2131493518).setOnMenuItemClickListener(new OnMenuItemClickListener() {
			
			@Override public boolean onMenuItemClick(MenuItem item) {
				return getWriteActionManager().getFindContext().onFindButtonPressed(true);
			}
		});
		
		actionBarMenu.findItem(2131493519).setOnMenuItemClickListener(new OnMenuItemClickListener() {
			
			@Override public boolean onMenuItemClick(MenuItem item) {
				return getWriteActionManager().getFindContext().onFindButtonPressed(false);
			}
		});
		
		// The download item is forced visible and opens the download dialog.
		actionBarMenu.findItem(2131493526).setVisible(true);
		actionBarMenu.findItem(2131493526).setOnMenuItemClickListener(new OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				showDownloadDialog();
				
				return true;
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Order matters: the viewer items are inflated first, then the parent adds its menu, and
		// only then is the find item cached.
		prepareExtendedMenuItems(menu);
		
		super.onCreateOptionsMenu(menu);
		mFindMenuIem = menu.findItem(2131493096);
		return true;
	}
	
	@Override
	public boolean onSearchRequested() {
		// The first request opens the search box. Later requests only call
		// getFinderViewAction(9999005). Returning true tells the system the request was handled.
		if (actionBarMenu.findItem(2131493096).isActionViewExpanded() == false) {
			actionBarMenu.findItem(2131493096).expandActionView();
		} else {
			getWriteActionManager().getFinderViewAction(9999005);
		}
		
		return true;
	}
	  
	@Override
	protected void onResume() {
		super.onResume();
		if(!opened) {
			opened = true;
			Intent intent = getIntent();
			boolean isFullScreen = intent.getBooleanExtra("fullscreen", false);
			if(isFullScreen) {
				setFullScreenMode(true);
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		getWriteUIManager().onConfigurationChanged(newConfig);
		updateShapeSelection();
		
		// Only a real orientation change re-applies read mode, 100 ms later through the handler.
		if (mOrientation != newConfig.orientation) {
			mOrientation = newConfig.orientation;
			// apply Read Mode
			getHandler().postDelayed(new Runnable(){
				@Override
				public void run()
				{
					changeReadMode();
				}
			}, 100);
		}
	}
	
	@Override
	public void onLayoutEnded(int resource, int docType) {
		super.onLayoutEnded(resource, docType);
		// Posted to the handler. initChangeReadMode runs only while mIsLayoutDrawingFinished is
		// still false.
		getHandler().post(new Runnable(){
			public void run()
			{
				if (mIsLayoutDrawingFinished == false) {
					initChangeReadMode();
				}
			}
		});
	}
	
	@Override
	public void onMovedBy(final float dx, final float dy) {
		// Zero moves are ignored. With hardware acceleration the scroll view is also redrawn:
		// invalidate on the UI thread, postInvalidate from any other thread.
		if (dx != 0 || dy != 0) {
			super.onMovedBy(dx, dy);
			
			if (mHardwareAccelerated) {
				if (isUiThread()) {
					writeScrollView.invalidate();
				} else {
					writeScrollView.postInvalidate();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The parent is torn down first, then the event handler, and the current document is
		// closed last.
		super.onDestroy();

		if (getEventHandler() != null) {
			getEventHandler().onDestroy();
		}
		closeCurrentDocument();
	}

	@Override
	public void onReadyInternalClip(int internalClip, int length) {
		// Only a copy refreshes the menu; a clip from drag and drop does not. runOnUiThread keeps
		// invalidateOptionsMenu on the UI thread whichever thread delivers the callback.
		if (dragNDrop == false) {
			// Outside drag mode the clip came from a copy.
			runOnUiThread(new Runnable() {
				public void run() {
					invalidateOptionsMenu();
				}
			});
		}
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog = null;
		switch (id) {
		
			
		case DIALOG_INTEGRATED_SHARE:
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setTitle(2131165322);
			builder2.setItems(SEND_ITEMS, new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case SEND_PDF:
						WriteViewerShareHandler handler = new WriteViewerShareHandler(WriteViewerActivity.this);
						handler.exportPDF();
						
						break;
					case SEND_ORIGINAL_FILE:
						// Sends the original file by passing the intent's data and the file name
						// to action 9999019.
						ActionArgs args = new ActionArgs(2);
						args.put("thinkdroid.action.data", getIntent().getData());
						args.put("thinkdroid.action.filename", getFileName());
						getWriteActionManager().performAction(9999019, args);
						break;
					case SEND_IMAGE: //Send Image
						ShareChoiceDialog shareDialog = new ShareChoiceDialog(WriteViewerActivity.this);
						// The share chooser reports its choice as an action id when dismissed, and
						// that action is then performed.
						shareDialog.setDialogListener(new DialogListener() {
							public void dialogDismissed(int action) {
								getWriteActionManager().performAction(action, new ActionArgs(2));
							}
						});
						shareDialog.show();
						
						break;
					} // end of switch (which)
				}
			});
			dialog = builder2.create();
			break;
		default:
			// Other ids go to the one-argument onCreateDialog, so args is not passed on.
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public void onBackPressed() {
		// If stop() returns true, back only ends text-to-speech. Otherwise mALCHelper always sees
		// the press, then an open context menu is dismissed or the default back runs.
		if(mWriteActionManager.getTtsHelper().stop() == true) {
			// TTS is on
			return;
		}
		mALCHelper.onBackPressed();
		if (mWriteUIManager.getContextMenuHandler().isShowingCurrentContextMenu()) {
			mWriteUIManager.getContextMenuHandler().dismissContextMenu();
		}
		else {
			super.onBackPressed();
		}
	}

	@Override
	public void updatePreferences() {
		// Comment display is set to off here, whatever the other preferences hold.
		writeInterface.setDisplayComment(getDocType(), getDocId(), false);
	}
	
	private void updateShapeSelection() {
		// Redraws 100 ms later on the handler, after the configuration change has been handled.
		getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				writeView.invalidate();
			}
		}, 100);
	}
	
	@Override
	public void onZoomChanged() {
		super.onZoomChanged();
	}

	@Override
	public void onActionErrorHappened(int actionID, int requestID) {
		
	}
	
	@Override
	public void onFilterStarted(int docType, int docId, int viewId, int filterId) {
		// The runnable does nothing unless available() is true. While actionBarMenu is still null
		// it posts itself again until the menu exists, then disables the download item. It runs
		// only after super has been called, since it is posted.
		getHandler().post(new Runnable() {
			@Override
			public void run() {
				boolean isAvailable = available();
				if (isAvailable) {
					MenuItem downloadItem = null;
					if (actionBarMenu == null) {
						getHandler().post(this);
					} else {
						downloadItem = actionBarMenu.findItem(2131493526);
						MenuItemUtils.setEnabled(downloadItem, false);
					}
				}
			}
		});
		super.onFilterStarted(docType, docId, viewId, filterId);
	}
	
	@Override
	public void onFilterEnded(int docType, int docId, int viewId, int filterId) {
		// Mirrors onFilterStarted but re-enables the download item once the menu exists.
		getHandler().post(new Runnable() {
			@Override
			public void run() {
				boolean isAvailable = available();
				if (isAvailable) {
					MenuItem downloadItem = null;
					if (actionBarMenu == null) {
						getHandler().post(this);
					} else {
						downloadItem = actionBarMenu.findItem(2131493526);
						MenuItemUtils.setEnabled(downloadItem, true);
					}
				}
			}
		});
		super.onFilterEnded(docType, docId, viewId, filterId);
		// Only for docType 0 with filterId 0 is the view background set to this fixed colour.
		// Clearing filtering afterwards lets find be enabled the next time the menu is built.
		if (docType == 0 && filterId == 0) {
			writeInterface.setDocumentViewBackgroundColor(docId, viewId, -2039069);
		}
		setFiltering(false);
	}

	@Override
	public void onFindFinished(int docId, int count) {
		// Zero matches show a toast, but the count is still forwarded to the event handler.
		if (count == 0) {
			showToastMessage(getResources().getString(2131165521));
		}
		getEventHandler().onFindFinished(docId, count);
	}
	
	@Override
	public void onModeChanged(boolean isActionMode) {}
	
	@Override
	public void startActionMode() {
		// Keeps the mode returned by the framework so it can be referred to later.
		this.actionMode = this.startActionMode(new ExtendedViewerActionModeCallback(this));
	}
	
	@Override
	public void onPositionSelected() {
		// Selection type 1 hides item 2131493512 and any other type shows it. Nothing changes when
		// there is no active action menu or the item is missing.
		int selectionType = writeInterface.getSelectionType(getDocId());
		Menu menu = getActiveActionMenu();
		if (menu != null) {
			MenuItem menuItem = menu.findItem(2131493512);
			if (menuItem != null) {
				if (selectionType == 1) {
					menuItem.setVisible(false);
				} else {
					menuItem.setVisible(true);
				}
			}
		}
		super.onPositionSelected();
	}
}
