/*
 * Runs one document screen. onCreate inflates the subclass layout, registers this activity with
 * the engine as the WriteDocument, and builds the managers and event handler through the subclass
 * factories. It then posts the opening, so DocumentSessionManager loads the file after the first
 * layout. Engine callbacks for filtering, layout, paging, finding, shapes and undo arrive through
 * the WriteDocument methods and mostly go straight to the event handler, while movement and zoom
 * only repaint the write view. The undo and redo items move history ids between two lists before
 * calling the engine.
 */
package com.tf.thinkdroid.write.ni.viewer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;

import com.seltatec.io.BinaryInput;
import com.tf.common.i18n.EncodingDetector;
import com.tf.ni.NativeInterface;
import com.tf.thinkdroid.common.app.FullScreenListener;
import com.tf.thinkdroid.common.app.StateUpdater;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.helper.BaseALCHelper;
import com.tf.thinkdroid.write.ni.WriteDocument;
import com.tf.thinkdroid.write.ni.WriteEventHandler;
import com.tf.thinkdroid.write.ni.WriteInterface;
import com.tf.thinkdroid.write.ni.action.IWriteActionManager;
import com.tf.thinkdroid.write.ni.ui.IDocPassword;
import com.tf.thinkdroid.write.ni.ui.IWriteContextMenuHandler;
import com.tf.thinkdroid.write.ni.ui.IWriteStatusManager;
import com.tf.thinkdroid.write.ni.ui.IWriteUIManager;
import com.tf.thinkdroid.write.ni.util.WriteMaintainEncodingUtils;
import com.tf.thinkdroid.write.ni.view.WritePreviewView;
import com.tf.thinkdroid.write.ni.view.WriteScrollView;
import com.tf.thinkdroid.write.ni.widget.ViewerShapeSelectionHandler;
import com.tf.thinkdroid.write.R;

import java.io.File;
import java.util.ArrayList;

/**
 * A screen that shows one document of the word engine. It opens the file of its intent through a
 * DocumentSessionManager, is the engine's WriteDocument and hands the engine's events to the
 * event handler, and keeps the action mode, the undo history and the find key. Subclasses make
 * its managers and handlers.
 */
public abstract class AbstractWriteActivity extends TFActivity implements WriteDocument, FullScreenListener {
	/**
	 * The choices of showTextEncodingDialog, in this order; the chosen index picks the name passed
	 * to the engine and saved for the file.
	 */
	private static final String[] ENCODINGS = { "UTF-8", "UTF-16LE", "UTF-16BE", "EUC-KR", "Shift_JIS", "EUC-JP", "GBK", "Big5",
			"windows-1252", "ISO-8859-1" };

	protected WriteInterface writeInterface;
	protected WritePlusView writeView;
	protected WriteScrollView writeScrollView;
	protected WritePreviewView writePreviewView;
	protected IWriteUIManager mWriteUIManager;
	protected IWriteStatusManager mWriteStatusManager;
	protected IWriteActionManager mWriteActionManager;
	protected BaseALCHelper mALCHelper;
	protected Menu actionBarMenu;
	/** A word to find once the document is laid out, from the intent's "find_key". */
	protected String mFindKey;
	protected int mOrientation;
	protected boolean mIsLayoutDrawingFinished;
	protected boolean dragNDrop;

	/**
	 * Engine id from createDocument in onCreate; it is also returned as the native instance.
	 */
	private int docId;
	private int totalPageCount;
	private int actionMode;
	/**
	 * onFilterStarted sets filtering and onPostFilterEnded clears it; docOpened decides whether
	 * cancelling the encoding dialog ends the screen.
	 */
	private boolean filtering, docOpened, readyNativeView;
	private WriteEventHandler eventHandler;
	private DocumentSessionManager documentSessionManager;
	private ActionMode currentActionMode;
	private Menu activeActionMenu;
	private final ArrayList<WriteEventHandler> actionModeListeners = new ArrayList<WriteEventHandler>();
	/**
	 * Lists of history ids used as stacks: undo moves the last id from the undoable list to the
	 * redoable one, and redo does the reverse.
	 */
	private final ArrayList<Integer> undoableHistories = new ArrayList<Integer>(), redoableHistories = new ArrayList<Integer>();

	public abstract int getType();

	protected abstract int getLayoutId();

	protected abstract int getMenuId();

	protected abstract IWriteStatusManager createWriteStatusManager();

	protected abstract IWriteActionManager createWriteAcionManager();

	protected abstract IWriteUIManager createUIManager();

	public abstract IWriteContextMenuHandler createContextMenuHandler();

	protected abstract WriteEventHandler createEventHandler(WriteInterface writeInterface);

	public abstract void startActionMode();

	/** Sets up what the screen needs once per start. */
	protected void initStatically() {
	}

	/** Where the engine keeps files that it hands to other apps. */
	public String getFileStoragePath() {
		return getFilesDir().getPath();
	}

	@Override
	protected StateUpdater createStateUpdater() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the layout is inflated, so no view exists yet.
		initStatically();
		mOrientation = getResources().getConfiguration().orientation;
		setContentView(getLayoutId());
		writeView = (WritePlusView) findViewById(R.id.write_view);
		writeScrollView = (WriteScrollView) findViewById(R.id.scroll_panel);
		writePreviewView = (WritePreviewView) findViewById(R.id.write_preview);
		// The engine is one shared instance; createDocument registers this activity as the
		// document whose callbacks it calls.
		writeInterface = (WriteInterface) NativeInterface.getInstance();
		docId = writeInterface.createDocument(this);
		initWriteView();
		mALCHelper = new BaseALCHelper(this, getHandler());
		mWriteUIManager = createUIManager();
		mWriteStatusManager = createWriteStatusManager();
		mWriteActionManager = createWriteAcionManager();
		// The WriteDocument callbacks below forward to this handler, so they rely on it being set
		// here.
		eventHandler = createEventHandler(writeInterface);
		mFindKey = getIntent().getStringExtra("find_key");

		Uri uri = getIntent().getData();
		// A missing data uri gives no path and an empty name.
		String path = uri == null ? null : uri.getPath();
		String name = path == null ? "" : new File(path).getName();
		// Working folder under the cache dir, one per engine document id, for example write/3.
		File base = new File(getCacheDir(), "write/" + docId);
		// Kept folder named by the hex hash of the path, so reopening the same file finds the same
		// folder; a null path hashes the text "null".
		File cache = new File(getFilesDir(), "write/" + Integer.toHexString(String.valueOf(path).hashCode()));
		BinaryInput session = new BinaryInput(String.valueOf(uri), null, base, cache);
		session.putExtra("rawFilePath", path);
		documentSessionManager = new DocumentSessionManager(this, writeInterface, this, session, getHandler());
		documentSessionManager.setFileName(name);
		// The encoding saved earlier for this file through writeEncoding, if there is one.
		documentSessionManager.setEncoding(WriteMaintainEncodingUtils.readEncoding(session));
		getActionbarManager().setDocumentName(name);
		// Opening waits for the first layout, so that the views have their sizes.
		getHandler().post(new Runnable() {
			public void run() {
				// The screen may already be closing when the post runs; then the file is not
				// loaded.
				if (!isFinishing()) {
					documentSessionManager.loadAndCacheDocumentInfo();
				}
			}
		});
	}

	/** Connects the write view to the engine and gives it its selection handlers. */
	protected void initWriteView() {
		writeView.setDocument(writeInterface, this);
		writeView.setSelectionHandler(new ViewerSelectionHandler(this, writeView));
		writeView.setShapeSelectionHandler(new ViewerShapeSelectionHandler(writeInterface, writeView));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(getMenuId(), menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		boolean shown = super.onPrepareOptionsMenu(menu);
		// Undo shows only when both this screen's list and the engine have something to undo; redo
		// likewise.
		setItem(menu, R.id.menu_undo, !undoableHistories.isEmpty() && writeInterface.canUndo(docId));
		setItem(menu, R.id.menu_redo, !redoableHistories.isEmpty() && writeInterface.canRedo(docId));
		MenuItem encoding = menu.findItem(9999070);
		if (encoding != null) {
			// Shown only while an encoding is saved for this file's session.
			encoding.setVisible(WriteMaintainEncodingUtils.existsEncodingFile(documentSessionManager.getDocumentSession()));
		}
		return shown;
	}

	private static void setItem(Menu menu, int id, boolean enabled) {
		MenuItem item = menu.findItem(id);
		if (item != null) {
			// A false flag hides the item; ids missing from the menu are ignored.
			item.setVisible(enabled);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_undo || item.getItemId() == R.id.menu_redo) {
			boolean undo = item.getItemId() == R.id.menu_undo;
			ArrayList<Integer> from = undo ? undoableHistories : redoableHistories;
			if (!from.isEmpty()) {
				(undo ? redoableHistories : undoableHistories).add(from.remove(from.size() - 1));
				if (undo) {
					writeInterface.undo(getDocType(), docId, -1, false);
				} else {
					writeInterface.redo(getDocType(), docId, -1, false);
				}
				writeView.invalidate();
				// Rebuilding the menu makes undo and redo visibility follow the new list sizes.
				invalidateOptionsMenu();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/** Forgets the document in the engine and lets go of its file. */
	protected void closeCurrentDocument() {
		writeInterface.closeDocument(docId);
		documentSessionManager.resetRoBinary();
	}

	// ---- WriteDocument

	@Override
	public int getDocId() {
		return docId;
	}

	@Override
	public int getDocType() {
		// Always 0; undo, redo and the action mode listeners pass it on.
		return 0;
	}

	@Override
	public int getNativeInstance() {
		return docId;
	}

	@Override
	public void setTotalPageCount(int count) {
		totalPageCount = count;
	}

	public int getTotalPageCount() {
		return totalPageCount;
	}

	@Override
	public void onFilterStarted(int docType, int docId, int viewId, int filterId) {
		// onPostFilterEnded clears the flag; the handler gets the filter id and 0.
		filtering = true;
		eventHandler.onFilterStarted(filterId, 0);
	}

	@Override
	public void onFilterEnded(int docType, int docId, int viewId, int filterId) {
		eventHandler.onFilterEnded(filterId);
	}

	@Override
	public void onLayoutStarted(int layoutMode) {
		eventHandler.onLayoutStarted(layoutMode);
	}

	@Override
	public void onLayouting(int page, boolean changed) {
		eventHandler.onLayouting(page, changed);
	}

	@Override
	public void onLayoutEnded(int totalPage, int layoutMode) {
		eventHandler.onLayoutEnded(totalPage, layoutMode);
	}

	@Override
	public void onPageChanged(int page) {
		eventHandler.onPageChanged(page);
	}

	@Override
	public void onFindStarted(int totalPage) {
		eventHandler.onFindStarted(totalPage);
	}

	@Override
	public void onFindFinished(int docId, int count) {
		eventHandler.onFindFinished(docId, count);
	}

	@Override
	public void onMovedBy(float dx, float dy) {
		// Engine moves may be reported off the UI thread, where only postInvalidate may be used.
		if (isUiThread()) {
			writeView.invalidate();
		} else {
			writeView.postInvalidate();
		}
	}

	@Override
	public void onZoomChanged() {
		// postInvalidate may be called from any thread.
		writeView.postInvalidate();
	}

	@Override
	public void onPositionSelected() {
		eventHandler.onPositionSelected();
	}

	@Override
	public void onReadyInternalClip(int internalClip, int length) {
	}

	@Override
	public void onShapeInserted(int storyIndex, int shapeIndex) {
		eventHandler.onShapeInserted(storyIndex, shapeIndex);
	}

	@Override
	public void onUndoRedo(boolean undo, int count) {
		eventHandler.onUndoRedo(undo, count);
		// Repaints because the engine changed the content.
		writeView.invalidate();
	}

	@Override
	public void onActionErrorHappened(int actionID, int requestID) {
	}

	/** Tells the handler, and the menus, that the document changed. */
	public void onDocumentModified() {
		eventHandler.onDocumentModified();
		// Rebuilding the menu lets undo appear after the first edit.
		invalidateOptionsMenu();
	}

	// ---- state

	public WriteInterface getWriteInterface() {
		return writeInterface;
	}

	public WritePlusView getWriteView() {
		return writeView;
	}

	public IWriteUIManager getWriteUIManager() {
		return mWriteUIManager;
	}

	public IWriteStatusManager getWriteStatusManager() {
		return mWriteStatusManager;
	}

	public IWriteActionManager getWriteActionManager() {
		return mWriteActionManager;
	}

	public WriteEventHandler getEventHandler() {
		return eventHandler;
	}

	public DocumentSessionManager getDocumentSessionManager() {
		return documentSessionManager;
	}

	public String getFileName() {
		return documentSessionManager.getFilename();
	}

	public String getApplicationName() {
		return getApplicationInfo().loadLabel(getPackageManager()).toString();
	}

	public boolean isFiltering() {
		return filtering;
	}

	public void setFiltering(boolean filtering) {
		this.filtering = filtering;
	}

	public boolean isDocOpened() {
		return docOpened;
	}

	public void setDocOpened(boolean opened) {
		docOpened = opened;
	}

	public boolean isReadyNativeView() {
		return readyNativeView;
	}

	public void setReadyNativeView(boolean ready) {
		readyNativeView = ready;
	}

	/** Whether the screen still takes updates. */
	public boolean available() {
		return !isFinishing() && !isDestroyed();
	}

	public void setDragNDrop(boolean dragNDrop) {
		this.dragNDrop = dragNDrop;
	}

	/** Export runs with a progress dialog, not waiting in the caller. */
	public boolean isSyncExportMode() {
		return false;
	}

	/** The viewer does not print. */
	public boolean saveForPrint() {
		return false;
	}

	/** Passwords are asked for by PasswordDialog, which calls back. */
	public boolean isOldPasswordDialogWay() {
		return false;
	}

	public IDocPassword getPasswordDialog() {
		return new PasswordDialog(this);
	}

	public int getScribblePadLineColor() {
		return 0xFF000000;
	}

	public boolean isExternalSdPath(String path) {
		String sd = Environment.getExternalStorageDirectory().getPath();
		// Only paths inside the external storage folder match, not the folder itself; a null path
		// never matches.
		return path != null && path.startsWith(sd + "/");
	}

	public int getActionMode() {
		return actionMode;
	}

	/** 0 view, 1 selection, 2 find, 3 free draw; the listeners are told of each change. */
	public void setActionMode(int mode) {
		actionMode = mode;
		// Every listener is told, even when the mode did not change.
		for (WriteEventHandler l : actionModeListeners) {
			l.onActionModeChanged(getDocType(), mode);
		}
	}

	public void addActionModeChangeListener(WriteEventHandler listener) {
		actionModeListeners.add(listener);
	}

	public Menu getActiveActionMenu() {
		return activeActionMenu;
	}

	public void setActiveActionMenu(Menu menu) {
		activeActionMenu = menu;
	}

	@Override
	public void onActionModeStarted(ActionMode mode) {
		super.onActionModeStarted(mode);
		currentActionMode = mode;
	}

	@Override
	public void onActionModeFinished(ActionMode mode) {
		super.onActionModeFinished(mode);
		currentActionMode = null;
	}

	/** Ends the selection's action mode (1); free drawing's bar is ended by its own delegate. */
	public void finishActionMode() {
		if (currentActionMode != null && actionMode == 1) {
			currentActionMode.finish();
		}
	}

	public void transitionActionModeMenu() {
		if (currentActionMode != null) {
			// Makes the current action mode rebuild its menu.
			currentActionMode.invalidate();
		}
	}

	/** Shows the edit items (undo, redo) once the document was edited. */
	public void transitionActionbarMenu(boolean edited) {
		invalidateOptionsMenu();
	}

	public void pushUndoableHistory(int history) {
		undoableHistories.add(history);
		invalidateOptionsMenu();
	}

	public void pushRedoableHistory(int history) {
		redoableHistories.add(history);
	}

	public void clearRedoableHistories() {
		redoableHistories.clear();
	}

	public void setFittedZoomStatus(boolean fitted) {
		// Only a WriteEventController tracks the fitted status; other handlers ignore it.
		if (eventHandler instanceof WriteEventController) {
			((WriteEventController) eventHandler).setFittedZoomStatus(fitted);
		}
	}

	/** The zoom toast shows after zooming, not while the document fits itself to the screen. */
	public void setShowZoomToastState(boolean show) {
	}

	public void showToastMessage(String message) {
		mWriteUIManager.showToastMessage(message);
	}

	public void showInvalidHyperlinkMsg(String data) {
		showToastMessage(getString(R.string.tf_write_ni_invalid_hyperlink, data));
	}

	/** Shows a message, and ends the screen when it is closed. */
	public void showFinishMsgDialog(String title, String message) {
		// The dialog cannot be cancelled, so the only way out is OK, which ends the activity.
		new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}

	/** Shows the send dialog, which the subclass makes. */
	public void showDownloadDialog() {
		// The dialog comes from the subclass's onCreateDialog; a null result shows nothing.
		android.app.Dialog dialog = onCreateDialog(WriteViewerActivity.DIALOG_INTEGRATED_SHARE, null);
		if (dialog != null) {
			dialog.show();
		}
	}

	/**
	 * Asks for the encoding of a text file, and opens it in the chosen one, which is kept for the
	 * next time. Cancelling before the file was opened ends the screen.
	 */
	public void showTextEncodingDialog(final String path, Uri uri, EncodingDetector detector) {
		new AlertDialog.Builder(this).setTitle(R.string.tf_write_ni_text_encoding).setItems(ENCODINGS, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// which indexes ENCODINGS, so choosing the first item opens the file as UTF-8.
				String encoding = ENCODINGS[which];
				BinaryInput session = documentSessionManager.getDocumentSession();
				// Saved to the session before opening, so the next opening of this file and the
				// encoding menu item find it.
				WriteMaintainEncodingUtils.writeEncoding(session, encoding);
				documentSessionManager.setEncoding(encoding);
				// Opened as text, with the session's base directory, plus a trailing slash, as the
				// working folder.
				writeInterface.open(AbstractWriteActivity.this, path, null, DocumentSessionManager.FILTER_TYPE_TXT, encoding,
						session.getBaseDirectory() + "/", true);
				writeView.invalidate();
			}
		}).setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				// A cancel after the document has opened only closes the dialog.
				if (!docOpened) {
					finish();
				}
			}
		}).show();
	}

	public void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(writeView.getWindowToken(), 0);
	}

	public void clearSearchViewFocus() {
		// Does nothing while there is no menu, or no find item in it.
		MenuItem find = actionBarMenu == null ? null : actionBarMenu.findItem(R.id.menu_find);
		if (find != null && find.getActionView() instanceof SearchView) {
			find.getActionView().clearFocus();
		}
	}

	/** After the file was read: the screen is usable. */
	public void onPostFilterStarted() {
		invalidateOptionsMenu();
	}

	/** After the file was laid out: find the intent's word, if any. */
	public void onPostFilterEnded() {
		// Filtering ends here, not in onFilterEnded, which only forwards to the handler.
		setFiltering(false);
		invalidateOptionsMenu();
		handleFindKey();
	}

	protected void handleFindKey() {
	}

	/** Fits the page to the screen again after a rotation, while the document is fitted. */
	protected void changeReadMode() {
		// Refits only when the handler is a WriteEventController that reports the fitted zoom, so
		// a zoom the user chose is kept.
		if (eventHandler instanceof WriteEventController && ((WriteEventController) eventHandler).isFittedZoomStatus()) {
			// The engine works out the zoom that fits the page to the current screen.
			writeInterface.changeZoom(this, writeInterface.getFittedZoomAtScreen(docId));
			writeView.invalidate();
		}
	}

	protected void initChangeReadMode() {
		mIsLayoutDrawingFinished = true;
	}

	public void updatePreferences() {
	}

	/** Runs the action that a dialog chose. */
	public void dialogDismissed(int action) {
		// The action id the dialog returned goes to the action manager to run.
		mWriteActionManager.performAction(action);
	}
}
