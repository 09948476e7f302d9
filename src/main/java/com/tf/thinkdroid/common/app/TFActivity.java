/*
 * Builds the shared frame of a document screen. createFramework installs an ActionBarManager
 * (unless one is already set) and an ActionPerformer before the parent onCreate runs, then records
 * the orientation. Popup controls and options menu items both end in performAction, which looks up
 * the action registered under an id and runs it with an ActionArgs. initDocument extends the same
 * setup with the layout, the views, the session state and a background load thread.
 * sideSyncReceiver is registered only between onResume and onPause, and subclasses override the
 * no-op hooks to supply the document, its type, thumbnail and preferences.
 */
package com.tf.thinkdroid.common.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Toast;

import com.tf.common.api.IDocument;
import com.tf.common.framework.context.ContextLocator;
import com.seltatec.io.RoBinary;
import com.tf.common.framework.documentloader.DocumentLoadHandler;
import com.tf.common.framework.documentloader.DocumentLoadResult;
import com.tf.thinkdroid.common.nfc.BeamManager;

import com.tf.thinkdroid.common.spopup.ActionPerformer;
import com.tf.thinkdroid.common.util.UsageTracker;
import com.tf.thinkdroid.common.util.samsung.sidesync.ISideSyncImpl;
import com.tf.thinkdroid.common.util.samsung.sidesync.SideSyncBroadCastReceiver;
import com.tf.thinkdroid.common.widget.ActionBarManager;

/**
 * Base of the document screens. It gives each screen an ActionBarManager for its options menu and
 * an ActionPerformer for its popup controls, and runs the action registered under a picked menu
 * item's id. While in front, it answers SideSync's question for the open file and page.
 */
public abstract class TFActivity extends ActionFrameWorkActivity implements ISideSyncImpl {

	private final UsageTracker usageTracker = new UsageTracker();
	/**
	 * The orientation at creation or at the last configuration change; isOrientationChanged
	 * compares against it.
	 */
	private int orientation;
	/**
	 * Created on first use by getDocumentPref.
	 */
	private DocumentPref documentPref;
	/** sends the open document by Beam */
	public final BeamManager beamController = new BeamManager();
	/** how the action bar shows: 0 always, 1 hidden in full screen */
	public int actionbarMode;
	protected boolean dropboxEnabled;
	protected boolean sendEnabled = true;

	/**
	 * Built around this activity, which answers through getSideSyncDocPath and
	 * getSideSyncFocusedPage.
	 */
	private final SideSyncBroadCastReceiver sideSyncReceiver = new SideSyncBroadCastReceiver(this);

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter("com.sec.android.sidesync.action.REQUEST_LORDEDOR_FILEINFO");
		// Newer APIs take an export flag; RECEIVER_EXPORTED lets broadcasts sent by other apps
		// reach the receiver.
		if (Build.VERSION.SDK_INT >= 26)
			registerReceiver(sideSyncReceiver, filter, RECEIVER_EXPORTED);
		else
			registerReceiver(sideSyncReceiver, filter);
	}

	@Override
	protected void onPause() {
		// This pairs with the registration in onResume; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(sideSyncReceiver);
		super.onPause();
	}

	/** @return the path of the document the screen was opened on */
	public String getSideSyncDocPath() {
		return getIntent().getData() == null ? null : getIntent().getData().getPath();
	}

	/** @return the page in view, from 0; screens with pages override it */
	public int getSideSyncFocusedPage() {
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate is reached through createFramework, after the action bar manager and the
		// performer are set.
		createFramework(savedInstanceState);
	}

	private void createFramework(Bundle savedInstanceState) {
		// A manager set earlier, for example by a subclass, is kept rather than replaced.
		if (getActionbarManager() == null)
			setActionbarManager(new ActionBarManager(this));
		setActionPerformer(createActionPerformer());
		// The parent's onCreate runs only after the manager and the performer are in place.
		super.onCreate(savedInstanceState);
		// The baseline that isOrientationChanged compares against.
		orientation = getResources().getConfiguration().orientation;
	}

	/**
	 * @return the performer that runs the actions of this screen's popup controls. This one runs
	 *         the action registered under the control's id.
	 */
	protected ActionPerformer createActionPerformer() {
		// Each entry point converts its input into ActionArgs and ends in performAction, so an id
		// with no registered action does nothing.
		return new ActionPerformer() {
			public void performAction(Activity container, int id) {
				TFActivity.this.performAction(id, new ActionArgs());
			}

			public void performActionWithExtras(Activity container, int id, Intent data) {
				// Capacity 2 fits the two extras set next: the intent and a RESULT_OK result code.
				ActionArgs args = new ActionArgs(2);
				ActionDelegateBase.setExtraIntent(args, data);
				ActionDelegateBase.setExtraResultCode(args, RESULT_OK);
				TFActivity.this.performAction(id, args);
			}

			public void performActionWithExtras(Activity container, Object tag, int id) {
				// The control's tag becomes the selected value of a one-entry ActionArgs.
				ActionArgs args = new ActionArgs(1);
				ActionDelegateBase.setExtraSelected(args, tag);
				TFActivity.this.performAction(id, args);
			}

			public void performTableInputAction(Activity container, int id, int[] values) {
				// Table input travels as an int array extra named "values", then follows the
				// intent path above with RESULT_OK.
				performActionWithExtras(container, id, new Intent().putExtra("values", values));
			}
		};
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only ids with a registered action are tried; the listener's true return consumes the
		// event, and anything else falls through to the platform handling.
		if (getAction(item.getItemId()) != null) {
			MenuItem.OnMenuItemClickListener listener = getMenuClickListener(item.getItemId());
			if (listener != null && listener.onMenuItemClick(item))
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Runs the action registered under id with args, if there is one.
	 */
	public void performAction(int id, ActionArgs args) {
		ActionDelegateBase action = getAction(id);
		// An id with no registered action is ignored without any error.
		if (action != null)
			action.action(args);
	}

	public void showToast(String msg, int duration, int gravity) {
		// Zero offsets place the toast exactly at gravity.
		showToast(msg, duration, gravity, 0, 0);
	}

	/**
	 * Shows msg at gravity, moved by x and y pixels.
	 */
	public void showToast(String msg, int duration, int gravity, int x, int y) {
		Toast toast = Toast.makeText(this, msg, duration);
		toast.setGravity(gravity, x, y);
		toast.show();
	}

	public UsageTracker getUsageTracker() {
		return usageTracker;
	}

	/**
	 * Sets up a document screen from its onCreate: the framework (as onCreate does), the layout,
	 * the views and the session; then the handler makes the document, which loads in the background.
	 * @param initViews whether {@link #initializeViews()} runs
	 * @param load whether loading starts now
	 */
	protected final void initDocument(Bundle savedInstanceState, int layoutResId, boolean initViews, boolean load) {
		// This repeats what onCreate does, so a subclass's onCreate should call this instead of
		// super.onCreate; calling both runs createFramework twice.
		createFramework(savedInstanceState);
		setContentView(layoutResId);
		if (initViews)
			initializeViews();
		// initSlideState runs whether or not the views were initialized.
		initSlideState();
		Uri data = getIntent() == null ? null : getIntent().getData();
		// The handler is created only when load is true; with no handler or no path, nothing loads
		// and no thread starts.
		final DocumentLoadHandler handler = load ? createDocumentImporter() : null;
		final String path = data == null ? null : data.getPath();
		if (handler != null && path != null) {
			// The document object is made on the calling thread, before the load thread starts.
			final IDocument document = handler.createDocument();
			// Loading runs on a separate thread named DocumentLoader, so the caller returns
			// without waiting.
			new Thread(new Runnable() {
				public void run() {
					loadDocument(handler, document, path);
				}
			}, "DocumentLoader").start();
		}
	}

	/**
	 * Loads the document that the handler made, the handler's way: the document gets its locator,
	 * then the handler finds the path and the filter type of the file, prepares the import and loads.
	 */
	private DocumentLoadResult loadDocument(DocumentLoadHandler handler, IDocument document, String path) {
		// Registering first gives the document a locator on which the path, format and import
		// hints are stored.
		ContextLocator locator = ContextLocator.register(document, handler.getDocumentType(), null);
		String resolved = handler.resolvePath(path);
		locator.setFilePath(resolved);
		java.io.File file = new java.io.File(resolved);
		// Only a regular file gets a binary; a folder or a missing file passes null to
		// getFilterType and prepareImport.
		RoBinary binary = file.isFile() ? RoBinary.fromFile(file) : null;
		int filterType = handler.getFilterType(resolved, binary, null);
		locator.setFormat(filterType);
		locator.setImportHints(handler.prepareImport(binary, filterType));
		// Loads from the resolved path, not the path that was passed in.
		return handler.loadDocument(document, resolved, filterType);
	}

	/** finds the views of the layout */
	protected void initializeViews() {
	}

	/** sets up the session that holds the document and listens to it */
	protected void initSlideState() {
	}

	/** the handler that loads this screen's documents, or null */
	public DocumentLoadHandler createDocumentImporter() {
		return null;
	}

	/** the open document, or null */
	public IDocument getDocument() {
		return null;
	}

	/** what the application knows of the open document, or null */
	public ContextLocator getDocumentInfo() {
		// Looks up the locator of whatever getDocument returns; here that is null until a subclass
		// overrides getDocument.
		return ContextLocator.getLocator(getDocument());
	}

	/** the document type: 1 spreadsheet, 2 word processor, 3 presentation */
	public int getType() {
		return 0;
	}

	public String getApplicationName() {
		return getApplicationInfo().loadLabel(getPackageManager()).toString();
	}

	/** applies the stored preferences to the open document */
	protected void loadPreferences() {
	}

	protected void onResumeDocument() {
	}

	protected boolean isDrmProtected() {
		return false;
	}

	public boolean isSearchEnabled() {
		return true;
	}

	/** an image of the document's first page, or null */
	public Bitmap getThumbnail(int requestWidth, int requestHeight) {
		return null;
	}

	public void exitFullScreen() {
		fullScreener.setFullScreen(false);
	}

	/** whether the configuration turns the screen from the orientation it had */
	protected boolean isOrientationChanged(Configuration configuration) {
		// Compares with the orientation stored at creation or at the last onConfigurationChanged.
		return configuration.orientation != orientation;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Updating after super keeps later comparisons relative to the latest orientation.
		orientation = newConfig.orientation;
	}

	/** whether the document came from Dropbox */
	public boolean isDropBoxFile() {
		// A missing intent or a missing extra counts as false.
		return getIntent() != null && getIntent().getBooleanExtra("dropbox_file", false);
	}

	/** has the options menu and the action bar prepared again */
	public void refreshMenus() {
		// invalidateOptionsMenu makes the platform prepare the menu again; the action bar manager,
		// when present, is refreshed as well.
		invalidateOptionsMenu();
		if (getActionbarManager() != null)
			getActionbarManager().refresh();
	}

	public void showMessage(String message) {
		showToast(message, Toast.LENGTH_LONG, Gravity.CENTER);
	}

	public void showErrorMessage(String message) {
		// Uses the platform alert title, and closes this screen on OK.
		showError(getString(android.R.string.dialog_alert_title), message, null, this);
	}

	/** a dialog with the title and message; closing it closes the screen that cannot go on */
	public void showError(String title, String message, Throwable error, final Activity owner) {
		// Not cancelable, so OK is the only way out, and pressing it always finishes owner.
		new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						owner.finish();
					}
				}).show();
	}

	/** the dialog of a document that could not be opened */
	public void showErrorDialog(DocumentLoadResult error, DialogInterface.OnClickListener listener, String message) {
		// The application's label becomes the title, and this screen closes on OK.
		showError(getApplicationName(), message, error.error, this);
	}

	/** what is kept of each document between its openings */
	public DocumentPref getDocumentPref() {
		// Made on first use; later calls return the same instance.
		if (documentPref == null)
			documentPref = new DocumentPref(this);
		return documentPref;
	}

	/** The number of times each document was opened, by its file path. */
	public static final class DocumentPref {
		private final TFActivity activity;

		DocumentPref(TFActivity activity) {
			this.activity = activity;
		}

		private SharedPreferences prefs() {
			// The private preferences file document_pref maps file paths to open counts.
			return activity.getSharedPreferences("document_pref", MODE_PRIVATE);
		}

		private String key(IDocument doc) {
			ContextLocator l = ContextLocator.getLocator(doc);
			// A document without a locator has no key, so nothing is read or stored for it.
			return l == null ? null : l.getFilePath();
		}

		/** how often the document was opened before */
		public int load(IDocument doc) {
			String key = key(doc);
			// A path opened three times before reads 3; a document with no key or no entry reads
			// 0.
			return key == null ? 0 : prefs().getInt(key, 0);
		}

		/** counts one more opening of the document */
		public void update(IDocument doc) {
			String key = key(doc);
			if (key != null)
				prefs().edit().putInt(key, load(doc) + 1).apply();
		}
	}
}
