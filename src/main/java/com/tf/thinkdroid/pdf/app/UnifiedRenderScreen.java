/*
 * Drives the screen for a rendered PDF document on top of RenderScreen. Its lifecycle callbacks,
 * activity results, touches and focus changes go to a viewer helper built in onCreate, and it
 * adjusts the options menu for preview mode, a collection-selector item and a Dropbox share item.
 * Menu sharing goes through shareRenderedFile, which shares the file as is, a temporary copy
 * holding saved annotation edits, or nothing, and hands it to ShareFileTask or to the Dropbox
 * landing-page action. onCreate sets renderView, viewerHelper, previewMode and the Dropbox login
 * flag that the menu and key handlers read later, so it must run before them. Intents taken from
 * extras lose their URI grant flags and must resolve to an exported activity before they become a
 * menu item or are started.
 */
package com.tf.thinkdroid.pdf.app;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.tf.base.DebugFlags;
import com.tf.thinkdroid.common.app.ActivityLifecycleHelper;
import com.tf.thinkdroid.common.dialog.ShareChoiceDialog;
import com.tf.thinkdroid.common.helper.BaseALCHelper;
import com.tf.thinkdroid.common.helper.SBeamHost;
import com.tf.thinkdroid.common.helper.DropboxSyncObserver;
import com.tf.thinkdroid.common.helper.SBeamSender;
import com.tf.thinkdroid.common.helper.ViewerHelperFactory;
import com.tf.thinkdroid.common.util.ActivityUtils;
import com.tf.thinkdroid.common.util.ShareFileTask;
import com.tf.thinkdroid.common.util.WlanPrompt;
import com.tf.thinkdroid.common.util.ThemeUtils;
import com.tf.thinkdroid.common.util.BeamSupport;
import com.tf.thinkdroid.common.util.samsung.SamsungUtils;
import com.tf.thinkdroid.pdf.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * The screen shows the rendered image of a PDF document.
 *
 */

public class UnifiedRenderScreen extends RenderScreen implements ActivityLifecycleHelper, SBeamHost {

	/**
	 * Set in onCreate when the launching action matches "com.tf.intent.action.PREVIEW" ignoring
	 * case. While it is true, the menu holds only an attach item with id 1 and
	 * onPrepareOptionsMenu changes nothing. Picking that item returns RESULT_OK with the launching
	 * intent and finishes.
	 */
	private boolean previewMode = false;
	/**
	 * Found by id in onCreate after super.onCreate. onKeyDown tests it for null; onPause, sharing
	 * and setSBeamUris use it directly.
	 */
	private RenderView renderView = null;
	/**
	 * Created in onCreate with handler. Every forwarded callback below assumes it already exists.
	 */
	private BaseALCHelper viewerHelper = null;
	/**
	 * Created only when BeamSupport.isSupported(). setSBeamUris does nothing while it is null, and
	 * onResume compares its lastState with getState().
	 */
	private SBeamSender sBeamSender = null;
	/**
	 * Created under the same support check as sBeamSender. It is registered in onResume and
	 * unregistered in onPause.
	 */
	private DropboxSyncObserver dropboxObserver = null;
	/**
	 * Becomes true once the "add_collection_menu" extra has led to an attempt to add the
	 * collection item, whether or not an item was added. It never resets, so save and save-as stay
	 * hidden on every later menu build.
	 */
	private boolean collectionMenuAdded = false;
	
	/**
	 * Assigned through setDropboxBalloon. While it shows, a configuration change dismisses it, and
	 * onResume re-anchors it after 200 ms.
	 */
	public PopupWindow dropboxBalloon;
	
	//check whether dropbox is login or not
	protected boolean dropBoxLogin = false;
	
	//check whether dropbox integration is enable for Samsung Hub or not
	protected boolean dropBoxIntegration = false;
	
	/**
	 * Handler passed to the viewer helper for its callbacks.
	 */
	private Handler handler = new Handler() {

		/**
		 * @see android.os.Handler#handleMessage(android.os.Message)
		 */
		@Override
		public void handleMessage(Message msg) {
			// Messages from the viewer helper are not acted on here; the base
			// Handler.handleMessage does nothing.
			super.handleMessage(msg);
		}
	};

	/**
	 * A function that copy Uri document. Called from {@link #shareRenderedFile(boolean)}
	 * @param uri source uri
	 * @param fileName copy filename
	 * @return the copied File
	 */
	private File copyUriToFile(Uri uri, String fileName) {
		// Streams the content behind uri into a new temp file named fileName from TempFileFactory
		// and returns that file. Any Throwable, such as an IOException, leaves unchanged through
		// rethrowUnchecked, so callers catch Exception.
		try {
			InputStream inputStream = getContentResolver().openInputStream(uri);
			File copyFile = TempFileFactory.createFile(this, fileName);
			FileOutputStream outputStream = new FileOutputStream(copyFile);
			// Each pass writes only the len bytes actually read. For example, a final read of 1000
			// bytes writes 1000, not 16384; read returns -1 at end of stream, which ends the loop.
			byte[] buf = new byte[16 * 1024];
			int len = -1;
			while ((len = inputStream.read(buf)) != -1) {
				outputStream.write(buf, 0, len);
			}
			outputStream.close();
			inputStream.close();
			return copyFile;
		} catch (Throwable e) {
			// rethrowUnchecked never returns; the throw keyword tells the compiler this branch
			// ends the method. A FileNotFoundException, for example, reaches the caller unwrapped.
			throw rethrowUnchecked(e);
		}
	}

	/**
	 * Removes URI grant flags from an intent received in the extras and checks
	 * that it resolves to an activity which is exported to other applications.
	 * @param intent the intent taken from the extras
	 * @return true if the intent may be launched
	 */
	private boolean isLaunchableExtraIntent(Intent intent) {
		// AND with the complement clears the four grant flags and keeps every other flag, such as
		// FLAG_ACTIVITY_NEW_TASK. Starting the intent therefore grants no URI access through these
		// flags. The intent is changed in place, so callers later launch the stripped version.
		intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
				| Intent.FLAG_GRANT_WRITE_URI_PERMISSION
				| Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
				| Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
		// resolveActivity returns the best match or null. No match, or a match that is not
		// exported, gives false.
		ResolveInfo info = getPackageManager().resolveActivity(intent, 0);
		return info != null && info.activityInfo != null && info.activityInfo.exported;
	}

	/**
	 * Add collection menu item
	 * @param menu Menu
	 * @param menuId menu id
	 * @param showAsAction show as action
	 * @param intent Intent
	 */
	@TargetApi(11)
	private void addCollectionMenuItem(Menu menu, int menuId, int showAsAction, Intent intent) {
		// Only a launchable intent is used. If no activity in this app handles its action, nothing
		// is added.
		if (intent != null && isLaunchableExtraIntent(intent)) {
			String action = intent.getAction();
			// The query keeps just the action and is limited to this app's package by setPackage.
			// The first match supplies the label and icon, while the item itself launches the
			// original extra intent.
			Intent query = new Intent(action);
			query.setPackage(getPackageName());
			PackageManager packageManager = getPackageManager();
			List<ResolveInfo> resolves = packageManager.queryIntentActivities(query, 0);
			if (resolves.size() > 0) {
				ResolveInfo resolveInfo = resolves.get(0);
				Drawable icon = resolveInfo.activityInfo.loadIcon(packageManager);
				MenuItem item = menu.add(0, R.id.menu_collection_selector, 0, (String) resolveInfo.activityInfo.loadLabel(packageManager));
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				item.setIcon(icon);
				item.setIntent(intent);
			}
		}
	}
	
	/**
	 * Shares the rendered file, either through a share task or by handing it to Dropbox.
	 *
	 * @param shareToDropbox whether the file is handed to Dropbox
	 */
	private void shareRenderedFile(boolean shareToDropbox) {
		// Does nothing without a render state or when the file at filePath no longer exists.
		RenderState render = renderView.getRenderState();
		if (render != null) {
			File file = new File(render.filePath);
			if (file.exists()) {
				Uri uri = Uri.fromFile(file);

				// With modified annotations, the original file is not touched. The annotations are
				// saved into a temp copy, and that copy is shared. This is tried only when
				// external storage is MEDIA_MOUNTED. Otherwise, or on any exception, a message is
				// shown and uri becomes null.
				if (render.modifiedAnnots != null) {
					String state = Environment.getExternalStorageState();
					if(Environment.MEDIA_MOUNTED.equals(state)) {
						try {
							File copyFile = copyUriToFile(uri, render.fileName);
							renderView.saveModifiedAnnots(copyFile.getPath(), true, false);
							// uri switches to the copy only after the save returns, so a failure
							// in either step reaches the catch with uri still unchanged, and the
							// catch then clears it.
							uri = Uri.fromFile(copyFile);
						} catch (Exception e) {
							MessageUtils.showMessage(this, R.string.save_failed, false, false);
							uri = null;
						}
					} else {
						MessageUtils.showMessage(this, R.string.fail_to_save, false, false);
						uri = null;
					}
				} else if (render.document.getEncryptInfo() != null 
						&& render.document.getEncryptInfo().isEncrypted()) {
					// An unmodified encrypted document is not shared at all. Only documents
					// without encrypt info, or with isEncrypted false, keep the original file's
					// uri.
					MessageUtils.showMessage(this, R.string.cannot_edit_encrypted_file, false, false);
					uri = null;
				}

				// A null uri here means a branch above has already shown its message.
				if (uri != null) {
					// Plain sharing runs ShareFileTask on the thread pool executor instead of the
					// serial default executor. The Dropbox path passes the uri as EXTRA_STREAM.
					if (!shareToDropbox) {
						(new ShareFileTask(this, 2, render.fileName)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uri);
					} else {
						Intent intent = new Intent("com.dropbox.android.intent.action.DOCS_LANDING_PAGE");
						intent.putExtra(Intent.EXTRA_STREAM, uri);
						try {
						    startActivity(intent);
						} catch(ActivityNotFoundException e) {
							// Reached when nothing handles the landing-page action; the Dropbox
							// web site is then opened with ACTION_VIEW instead.
							Uri marketUri = Uri.parse("http://www.dropbox.com");
							Intent marketintent = new Intent(Intent.ACTION_VIEW, marketUri);
							startActivity(marketintent);
						}
					}
				}
			}
		}
	}

	/**
	 * Shows the dialog to choose how the rendered file is shared.
	 */
	private void showShareChoiceDialog() {
		// Every choice shares through ShareFileTask and never goes to Dropbox, since the which
		// index is not consulted. This dialog opens only from the WLAN warning's continuation.
		ShareChoiceDialog dialog = new ShareChoiceDialog(this);
		dialog.setChoiceListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dlg, int which) {
				shareRenderedFile(false);
			}
		});
		dialog.show();
	}
	
	
	/** 
	 * Finish this Activity.
	 * 
	 * @see android.app.Activity#finish()
	 */
	@Override
	public void finish() {
		if (DebugFlags.isDebugEnabled()) {
			Log.d("UnifiedRenderScreen", "finish");
		}
		
		// The flag is reset after super.finish(). commit writes to the private
		// "dropbox_balloon_preference" file synchronously.
		super.finish();
		
		final SharedPreferences preferences = getSharedPreferences("dropbox_balloon_preference", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("is_show_dropbox_balloon", false);
		editor.commit();
	}

	@Override
	public PopupWindow getDropboxBalloon() {
		return dropboxBalloon;
	}

	/**
	 * Returns whether SamsungHub dropbox integrated or not
	 * 
	 * @return boolean
	 */
	public boolean isDropBoxIntegration() {
		// Set once in onCreate; onCreateOptionsMenu calls SamsungUtils.checkDropboxIntegration
		// again itself rather than reading this field.
		return dropBoxIntegration;
	}
	
	/**
	 * Returns true if at least one user is logged in
	 * 
	 * @return boolean
	 */
	public boolean isDropBoxLogin() {
		// Reflects only the provider query made in onCreate and is not refreshed on resume.
		return dropBoxLogin;
	}

	/**
	 * Passes the activity result on to the viewer helper.
	 *
	 * @param requestCode request code
	 * @param resultCode result code
	 * @param data data
	 *
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The superclass handles the result first, then the viewer helper.
		super.onActivityResult(requestCode, resultCode, data);
		viewerHelper.onActivityResult(requestCode, resultCode, data);
	}

	/** 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		if (DebugFlags.isDebugEnabled()) {
			Log.d("UnifiedRenderScreen", "onBackPressed");
		}
		
		super.onBackPressed();
	}

	/**
	 * Configuration on change.
	 *
	 * @param newConfig the configuration
	 * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Dismissal is posted to the handler rather than done inside the callback. The stored
		// is_show_dropbox_balloon flag is reset to false at the same time.
		if (dropboxBalloon != null && dropboxBalloon.isShowing()) {
			getHandler().post(new Runnable() {
				@Override
				public void run() {
					final SharedPreferences preferences = getSharedPreferences("dropbox_balloon_preference", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("is_show_dropbox_balloon", false);
					editor.commit();
					dropboxBalloon.dismiss();
				}
			});
		}
	}

	@TargetApi(14)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// renderView is looked up after this call, which is the only call here before the lookup
		// that could have set a content view.
		super.onCreate(savedInstanceState);
		ThemeUtils.applyTheme(this);
		
		final Intent intent = getIntent();
		renderView = (RenderView) findViewById(com.tf.thinkdroid.pdf.R.id.pdf_RenderView_RenderScreen);
		
		// equalsIgnoreCase also matches other casings of the action, and a null action gives
		// false.
		if ("com.tf.intent.action.PREVIEW".equalsIgnoreCase(intent.getAction())) {
			previewMode = true;
		}
		// title only, no home or up affordance
		final ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(false);
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setHomeButtonEnabled(false);

		// The helper receives the same saved state the activity got.
		viewerHelper = ViewerHelperFactory.create(this, handler);
		viewerHelper.onCreate(savedInstanceState);

		// The beam sender and Dropbox observer exist only on supporting devices. Every later use
		// sits behind this same check or a null check.
		if (BeamSupport.isSupported()) {
			sBeamSender = new SBeamSender(this, "text/DirectSharePolarisViewer");
			dropboxObserver = new DropboxSyncObserver(new Handler(), this);
	   	}
		// Configures the viewer in full screen mode
		if (!(intent.getBooleanExtra("fullscreen", false))) {
			// The "fullscreen" extra defaults to false, so gallery views show unless the launcher
			// asks for full screen.
			showGalleryViews(true);
		}
		else {
			showGalleryViews(false);
		}
		// sbeam data transfer
		if (BeamSupport.isSupported() ) {
			// The file URI for beam is set once here, after renderView is known.
			setSBeamUris();
		}
		
		// check whether any Dropbox user is logged in
		final Uri loginUri = Uri.parse("content://com.dropbox.android.provider.SDK/is_any_user_logged_in");
		// query returns null when no such provider is installed, and dropBoxLogin then stays
		// false. Only the first row's logged_in column is read, and any non-zero value counts as
		// logged in.
		Cursor loginCursor = getContentResolver().query(loginUri, null, null, null, null);
		if (loginCursor != null) {
			if (loginCursor.moveToPosition(0)) {
				dropBoxLogin = loginCursor.getInt(loginCursor.getColumnIndex("logged_in")) != 0;
			}
			loginCursor.close();
		}
		
		dropBoxIntegration = SamsungUtils.checkDropboxIntegration(this);
		
		// Above KitKat (API 19) the icon becomes an empty BitmapDrawable, which draws nothing.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			getActionBar().setIcon(new BitmapDrawable());
		}
	}

	/**
	 * A method that add menu item on create activity.
	 *
	 * @param menu the menu that will be used.
	 *
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@TargetApi(11)
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Preview mode skips the superclass menu and adds a single attach item with id 1.
		// onOptionsItemSelected matches that id only while previewMode is true.
		if (previewMode) {
			final MenuItem attachItem = menu.add(0, 1, 0, R.string.btn_attach);
			attachItem.setIcon(R.drawable.samsung_attachmenu_icon_attachments);
			attachItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		} else {
			super.onCreateOptionsMenu(menu);
			
			if (getIntent().getBooleanExtra("add_collection_menu", false)) {
				collectionMenuAdded = true;
				// getExtras() is non-null here because the boolean extra just read true.
				addCollectionMenuItem(menu, R.id.menu_collection_selector, MenuItem.SHOW_AS_ACTION_ALWAYS, (Intent) getIntent().getExtras().get("collection_menu_intent"));
			}

			if (collectionMenuAdded) {
				// Once the collection flag is set, save and save-as are hidden here and again in
				// onPrepareOptionsMenu.
				menu.findItem(R.id.menu_save).setVisible(false);
				menu.findItem(R.id.menu_saveas).setVisible(false);
			}

			if (menu.findItem(R.id.menu_exit) != null) {
				menu.findItem(R.id.menu_exit).setVisible(false);
			}
			if (menu.findItem(R.id.menu_close) != null) {
				menu.findItem(R.id.menu_close).setVisible(true);
			}
			if (menu.findItem(R.id.menu_Wlan) != null) {
				menu.findItem(R.id.menu_Wlan).setVisible(false);
			}
			if (menu.findItem(R.id.menu_info) != null) {
				menu.findItem(R.id.menu_info).setVisible(true);
			}

			if (Build.VERSION.SDK_INT < 19 && menu.findItem(R.id.menu_playback_effects) != null) {
				menu.findItem(R.id.menu_playback_effects).setVisible(false);
			}
			
			// The Dropbox item is added only when integration is on, a user was logged in at
			// onCreate, and the superclass menu already holds an item with that id. It uses order
			// 100 and always shows as an action.
			if (SamsungUtils.checkDropboxIntegration(this) && menu.findItem(R.id.menu_share_file_dropbox) != null && dropBoxLogin) {
				MenuItem item = menu.add(0, R.id.menu_share_file_dropbox, 100, R.string.share_file_to_dropbox);
				item.setIcon(R.drawable.dropbox_icon_for_actionbar);
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			}

		}

		return true;
	}

	/** 
	 * clean up the view container.
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		if (DebugFlags.isDebugEnabled()) {
			Log.d("UnifiedRenderScreen", "onDestory");
		}
		
		super.onDestroy();
		// The helper is torn down after the superclass.
		viewerHelper.onDestory();
	}

	/**
	 * Handles page navigation and keyboard shortcuts.
	 *
	 * @param keyCode the pressed key.
	 * @param event key event.
	 *
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Tab closes an open popup but is not consumed, so it continues through the checks below.
		if (keyCode == KeyEvent.KEYCODE_TAB && popupController != null && !popupController.isHidden()) {
			popupController.setVisible(false);
			popupController.hide();
		}
		if (renderView != null) {
			// Arrow keys turn pages and are consumed even at either end. Targets must lie from 1
			// to getNumPages(): left from page 1 computes 0 and stays put, and right from the last
			// page stays put.
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
				if (renderView != null) {
					int i = renderView.getPageNum() - 1;
					if (i > 0) {
						renderView.goToPage(i, true);
					}
				}
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
				if (renderView != null) {
					int i = renderView.getPageNum() + 1;
					if (i <= renderView.getNumPages()) {
						renderView.goToPage(i, true);
					}
				}
				return true;
			}
		}
		// Alt with any key hides the popup. Only Alt+A moves focus; other Alt keys fall through to
		// super.
		if (event.isAltPressed()) {
			if (popupController != null) {
				popupController.setVisible(false);
				popupController.hide();
			}

			View cur = null;
			if (event.getKeyCode() == KeyEvent.KEYCODE_A) {
				// move focus to the first visible and enabled menu item
				if (optionsMenu != null) {
					MenuItem listItem;
					int itemId = -1;
					// The first visible and enabled item wins. If none qualifies, itemId stays -1,
					// which is View.NO_ID, so findViewById returns null and the key falls through
					// to super.
					for (int i = 0; i < optionsMenu.size(); i++) {
						listItem = optionsMenu.getItem(i);
						if (listItem.isVisible() && listItem.isEnabled()) {
							itemId = listItem.getItemId();
							break;
						}
					}
					cur = findViewById(itemId);
					if (cur != null) {
						// Focus goes to the grandparent when the parent is a FrameLayout inside a
						// LinearLayout, to the FrameLayout when its own parent is anything else,
						// and to the view itself otherwise. Being focusable in touch mode lets
						// requestFocus succeed while the screen is in touch mode.
						ViewParent parent = cur.getParent();
						if (parent instanceof FrameLayout) {
							ViewParent linearLayout = parent.getParent();
							if (linearLayout instanceof LinearLayout) {
								cur = (LinearLayout) linearLayout;
							} else {
								cur = (FrameLayout) parent;
							}
						}
						cur.setFocusable(true);
						cur.setFocusableInTouchMode(true);
					}
				}
			}
			if (cur != null) {
				cur.requestFocus();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A method that handles on option menu clicked.
	 *
	 * @param item menu item
	 *
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		// Id 1 counts as the attach item only in preview mode; otherwise it is tested against the
		// branches below.
		if(previewMode && itemId == 1) {
			setResult(Activity.RESULT_OK, getIntent());
			finish();
		} else if (item.getItemId() == android.R.id.home) {
			// the home button is consumed without any action
		} else if (itemId == R.id.menu_collection_selector) {
			// Launches the intent stored on the MenuItem; addCollectionMenuItem sets it for this
			// item.
			ActivityUtils.launch(this, item.getIntent());
		} else if (itemId == R.id.mnu_save_to_hub) {
			ActivityUtils.launch(this, item.getIntent());
		} else if (itemId == R.id.menu_share_file) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.share_file);
			// Position 0 shares a copy through ShareFileTask, and position 1 hands the file to
			// Dropbox. The dialog is dismissed before sharing starts.
			String[] items = new String[] {getString(R.string.share_file_as_copy), getString(R.string.share_file_as_link)};
			builder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dlg, int position) {
					try {
						dlg.dismiss();
						if (position == 0) {
							shareRenderedFile(false);
						} else {
							shareRenderedFile(true);
						}
					} catch (Exception e) {
					}
				}
			});
			AlertDialog dialog = builder.create();
			dialog.getListView().setSelector(R.drawable.popup_list_selector);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		} else if (itemId == R.id.menu_share_file_dropbox) {
			//Open Dropbox folder
			shareRenderedFile(true);
		} else if (itemId == R.id.menu_Wlan) {
			WlanPrompt.showWlanWarning(this, new Runnable() {
				@Override
				public void run() {
					showShareChoiceDialog();
				}
			}, false);
		} else if (itemId == R.id.menu_close || itemId == R.id.menu_exit) {
			// Close and exit launch the home intent rather than calling finish.
			ActivityUtils.launch(this, ActivityUtils.getHomeIntent(UnifiedRenderScreen.this));
		} else {
			// Unmatched ids go to the superclass, and every handled branch returns true.
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	/**
	 * Whether the activity may pause.
	 *
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		if (DebugFlags.isDebugEnabled()) {
			Log.d("UnifiedRenderScreen", "onPause");
		}
		super.onPause();
		// hide the soft keyboard
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses renderView's window token, so onCreate must have found the view.
		imm.hideSoftInputFromWindow(renderView.getWindowToken(), 0);
		viewerHelper.onPause();
		
		if (BeamSupport.isSupported()) {
			// Pairs with register in onResume under the same support check.
			dropboxObserver.unregister();
		}
	}

	/**
	 * Starts the intent passed in the extras after a short delay.
	 *
	 * @see android.app.Activity#onPostCreate(android.os.Bundle)
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// An intent stored under EXTRA_INTENT is started 500 ms later, and only when
		// isLaunchableExtraIntent accepts it, which has already stripped its grant flags. The
		// no-argument Handler binds to the UI thread's looper here.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			final Intent intent = (Intent) bundle.get(Intent.EXTRA_INTENT);
			if (intent != null && isLaunchableExtraIntent(intent)) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						startActivity(intent);
					}
				}, 500);
			}
		}
	}

	/**
	 * A method that will prepare the menu item.
	 *
	 * @param menu the prepared menu item
	 *
	 * @see android.app.Activity#onPrepareOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs before each showing of the menu and repeats the visibility rules of
		// onCreateOptionsMenu. The collection item is added only when findItem reports it missing,
		// so repeated calls do not duplicate it. Preview mode leaves the menu as created.
		if (!previewMode) {
			super.onPrepareOptionsMenu(menu);
			
			if (getIntent().getBooleanExtra("add_collection_menu", false)
					&& menu.findItem(R.id.menu_collection_selector) == null) {
				collectionMenuAdded = true;
				addCollectionMenuItem(menu, R.id.menu_collection_selector, MenuItem.SHOW_AS_ACTION_ALWAYS, (Intent) getIntent().getExtras().get("collection_menu_intent"));
			}

			if (collectionMenuAdded) {
				menu.findItem(R.id.menu_save).setVisible(false);
				menu.findItem(R.id.menu_saveas).setVisible(false);
			}

			if (menu.findItem(R.id.menu_exit) != null) {
				menu.findItem(R.id.menu_exit).setVisible(false);
			}
			if (menu.findItem(R.id.menu_close) != null) {
				menu.findItem(R.id.menu_close).setVisible(true);
			}
			if (menu.findItem(R.id.menu_Wlan) != null) {
				menu.findItem(R.id.menu_Wlan).setVisible(false);
			}
			if (menu.findItem(R.id.menu_info) != null) {
				menu.findItem(R.id.menu_info).setVisible(true);
			}

			if (Build.VERSION.SDK_INT < 19 && menu.findItem(R.id.menu_playback_effects) != null) {
				menu.findItem(R.id.menu_playback_effects).setVisible(false);
			}
			
			// While search is expanded, the superclass reduces the menu to the search item,
			// overriding the visibility set above.
			if(menu.findItem(R.id.menu_search).isActionViewExpanded()) {
				super.showOnlySearchMenuItem();
			}
		}
		
		return true;
	}

	/**
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		if (DebugFlags.isDebugEnabled()) {
			Log.d("UnifiedRenderScreen", "onResume");
		}

		super.onResume();
		// When the sender's lastState differs from its current state, the observer's
		// onChange(true) is called directly right after registering.
		viewerHelper.onResume();
		if (BeamSupport.isSupported()) {
			dropboxObserver.register();
			if (sBeamSender.lastState != sBeamSender.getState()) {
				dropboxObserver.onChange(true);
			}
		}
		if (dropboxBalloon != null && dropboxBalloon.isShowing()) {
			// Re-shows the balloon anchored below the Dropbox share item's view 200 ms after
			// resume.
			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					dropboxBalloon.showAsDropDown(findViewById(R.id.menu_share_file_dropbox), 0, 0);
				}
			}, 200);
		}
	}

	/**
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		if (DebugFlags.isDebugEnabled()) {
			Log.d("UnifiedRenderScreen", "onStop");
		}
		super.onStop();
		viewerHelper.onStop();
	}

	/**
	 * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The viewer helper sees each touch first. Only events it does not consume reach the
		// default handling.
		if (viewerHelper.onTouchEvent(event)) {
			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}

	/**
	 * @see android.app.Activity#onWindowFocusChanged(boolean)
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		viewerHelper.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void setDropboxBalloon(PopupWindow dropboxBalloon) {
		this.dropboxBalloon = dropboxBalloon;
	}

	/**
	 * @see com.tf.thinkdroid.common.helper.SBeamHost#setSBeamUris()
	 */
	@Override
	public void setSBeamUris() {
		// Needs a render state with a file path. A missing file passes null to the sender;
		// otherwise the array holds one file URI.
		if(sBeamSender != null && renderView.getRenderState().filePath != null) {
			File file = new File(renderView.getRenderState().filePath);
			Uri[] uris = null;
			if(file.exists()) uris = new Uri[] { Uri.fromFile(file) };

			if (DebugFlags.isDebugEnabled()) Log.d("UnifiedRenderScreen", "setBeamUris before");

			sBeamSender.setBeamUris(uris, this);

			if (DebugFlags.isDebugEnabled()) Log.d("UnifiedRenderScreen", "setBeamUris after");
		}
	}

	/**
	 * Starts the activity if it can be resolved, otherwise shows a message.
	 *
	 * @param intent the intent that should use.
	 * @param requestCode code to request.
	 *
	 * @see android.app.Activity#startActivityForResult(android.content.Intent, int)
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// For SAVE_AS, every extra of the intent that launched this screen is copied onto the
		// outgoing intent, replacing keys with the same names.
		if ("com.tf.intent.action.SAVE_AS".equals(intent.getAction())) {
			Intent renderScreenIntent = getIntent();
			if (renderScreenIntent != null) {
				Bundle extra = renderScreenIntent.getExtras();
				if (extra != null) {
					intent.putExtras(extra);
				}
			}
		}
		// Activity.startActivity routes through this override, so unresolvable intents get a toast
		// instead of an exception. The Dropbox landing-page action still goes through unresolved,
		// which lets shareRenderedFile catch ActivityNotFoundException and open the web site.
		if(intent.resolveActivity(getPackageManager()) != null){
			super.startActivityForResult(intent,  requestCode);
		} else if("com.dropbox.android.intent.action.DOCS_LANDING_PAGE".equals(intent.getAction())) {
			super.startActivityForResult(intent,  requestCode);
		} else {
			Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * At the call site T is inferred as RuntimeException, so no throws clause is required. The
	 * cast to T is erased at run time, and the original Throwable is thrown as it is. It never
	 * returns; the return type only lets callers write throw rethrowUnchecked(e).
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable exception) throws T {
		throw (T)exception;
	}
}
