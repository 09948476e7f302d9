/*
 * Builds the viewer screen in onCreate: the surface, find bar, sheet tabs and selection and
 * clipboard helpers, then the actions that rely on the control registry, and starts a background
 * load of the intent's file. load fills an empty document on the loader thread and shows a closing
 * error dialog itself on failure. Other loader outcomes arrive as messages on the main-looper
 * handler from getHandler. loadState is volatile because both threads write it, and it gates the
 * find, zoom, menu, scroll-key and selection commands until LOAD_READY. Work from other threads
 * reaches the UI thread through runOnUiThread, PropertyChangeRunnable or the blocking
 * runOnUiThreadAndWait.
 */
package com.tf.thinkdroid.calc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.seltatec.io.BinaryInput;
import com.seltatec.io.RoBinary;
import com.tf.common.api.DocumentContext;
import com.tf.common.framework.context.ContextLocator;
import com.tf.common.framework.documentloader.DocumentLoadResult;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.ShapeGroup;
import com.tf.spreadsheet.doc.CalcContext;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.thinkdroid.calc.action.OpenFileAction;
import com.tf.thinkdroid.calc.action.ScrollKeyAction;
import com.tf.thinkdroid.calc.ctrl.ControlProvider;
import com.tf.thinkdroid.calc.edit.ctrl.ControllerRegistry;
import com.tf.thinkdroid.calc.edit.view.CalcSurfaceCoverView;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.calc.view.SurfaceBookView;
import com.tf.thinkdroid.calc.view.tab.SheetTabView;
import com.tf.thinkdroid.calc.view.tab.TabListener;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.common.app.StateUpdater;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.util.ActivityUtils;
import com.tf.thinkdroid.common.widget.FinderView;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

/**
 * The spreadsheet viewer. It loads the book of the intent's file on a worker thread, through the
 * loader that createDocumentImporter gives; handler message 256 then hands the book to the book
 * view. Events of the book and of the views come to propertyChange, which passes them to the book
 * view and keeps the sheet tabs and the actions up to date.
 */
public class CalcViewerActivity extends TFActivity implements DocumentContext, PropertyChangeListener {

	/** Load states: nothing yet, reading the file, filtering it into the book, ready, failed. */
	public static final int LOAD_NONE = 0, LOAD_READING = 1, LOAD_FILTERING = 2, LOAD_READY = 3, LOAD_FAILED = 4;
	/**
	 * Zoom factors offered by showZoomChoices and shown as rounded percentages; for example 0.75f
	 * becomes Math.round(75f) = 75, listed as "75%".
	 */
	private static final float[] ZOOMS = { 0.5f, 0.75f, 1f, 1.5f, 2f, 4f };

	public BookView bookView;
	/**
	 * Non-null while the selection action mode runs; startSelectionMode starts one only when this
	 * is null, and canRunCommand refuses commands while it is set.
	 */
	public ActionMode actionMode;
	public Menu optionsMenu;
	public AutoFilterHandler autoFilterHandler;
	public CalcClipboard clipboardManager;
	public SelectionHandler selectionHandler;

	/**
	 * Written first by load on the loader thread with the empty document, then by setBook on the
	 * UI thread with the loaded book; prepareFinish and onDestroy act on whichever is current.
	 */
	protected CVBook book;
	protected SurfaceBookView surfaceView;
	protected SheetTabView sheetTabs;
	protected FinderView finderView;
	protected FindController findController;
	protected ControlProvider controlProvider;
	protected CalcDocumentLoader loader;
	/**
	 * Final, so isEditing and getCellEditor always refer to the same editor for the screen's life.
	 */
	protected final CellEditor cellEditor = new CellEditor();
	/**
	 * Volatile because load writes LOAD_FAILED on the loader thread while the UI thread reads the
	 * state in isDocumentReady.
	 */
	private volatile int loadState;
	/**
	 * Created lazily by getHandler and bound to the main looper, so loader messages are handled on
	 * the UI thread whichever thread sends them.
	 */
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the screen is already finishing after super.onCreate, no views are built and no
		// load starts.
		if (isFinishing()) {
			return;
		}
		CalcContext.getInstance();
		setContentView(R.layout.calc_viewer);
		// Added at index 0, so the surface sits beneath the panel's inflated children, such as the
		// finder and tab bar.
		surfaceView = createSurfaceView();
		((ViewGroup) findViewById(R.id.calc_main_view_panel)).addView(surfaceView, 0,
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// Gives the surface created in code an id that findViewById can reach.
		surfaceView.setId(R.id.calc_main_view);
		bookView = surfaceView.getBookView();
		finderView = (FinderView) findViewById(R.id.calc_finder);
		findController = new FindController(this);
		findController.setFinderView(finderView);
		// The same finder bar serves both the find controller and the book view.
		bookView.setFinder(finderView);
		sheetTabs = (SheetTabView) findViewById(R.id.calc_sheet_tab_bar);
		sheetTabs.setTabListener(createTabListener());
		autoFilterHandler = new AutoFilterHandler(this);
		clipboardManager = new CalcClipboard(this);
		selectionHandler = new SelectionHandler(this);
		controlProvider = new ControllerRegistry(this);
		// Must come after controlProvider is set, because OpenFileAction and ShareFileAction
		// receive it.
		createActions();
		Uri uri = getIntent().getData();
		// Without intent data the name stays null, and the action bar shows an empty title.
		String name = uri == null ? null : ActivityUtils.getFileName(getContentResolver(), getIntent());
		getActionbarManager().setDocumentName(name == null ? "" : name);
		// No book exists yet, so isReadOnly here reflects only the intent's read-only state.
		getActionbarManager().setReadOnly(isReadOnly());
		// Only a URI with a path is loaded; otherwise loadState stays LOAD_NONE and every
		// ready-gated command is refused.
		if (uri != null && uri.getPath() != null) {
			startLoading(new File(uri.getPath()));
		}
	}

	/**
	 * Subclasses may return another surface; whatever its getBookView returns becomes bookView.
	 */
	protected SurfaceBookView createSurfaceView() {
		return new SurfaceBookView(this);
	}

	protected TabListener createTabListener() {
		return new TabListener() {
			// A tab change switches the book view's sheet by index; isEditor is not used.
			public void onStateChanged(boolean isEditor, int sheetIndex) {
				getBookView().setActiveSheet(sheetIndex);
			}
		};
	}

	/** Registers each action under the menu id it gives, and puts the menu items that run them. */
	protected void createActions() {
		// The scroll action that onKeyDown runs for arrow, page and home keys.
		putAction(R.id.calc_act_scroll_view, new ScrollKeyAction(this, R.id.calc_act_scroll_view));
		putAction(R.id.calc_menu_send, new OpenFileAction(this, R.id.calc_menu_send, controlProvider));
		// Find, zoom and full screen get menu items only; onOptionsItemSelected handles them
		// directly, without a registered action.
		addMenuItem(R.id.calc_menu_find, R.string.calc_menu_find);
		addMenuItem(R.id.calc_menu_zoom, R.string.calc_menu_zoom);
		addMenuItem(R.id.calc_menu_full_screen, R.string.calc_menu_full_screen);
		// export and share: the selection (or the cell's text), the used area as an image, a PDF, the file
		putAction(R.id.calc_act_shared_cell, new com.tf.thinkdroid.calc.action.ExportAction(this, R.id.calc_act_shared_cell, 0));
		putAction(R.id.calc_act_shared_sheet, new com.tf.thinkdroid.calc.action.ExportAction(this, R.id.calc_act_shared_sheet, 1));
		putAction(R.id.calc_menu_integrated_send, new com.tf.thinkdroid.calc.action.ExportAction(this, R.id.calc_menu_integrated_send, 2));
		putAction(R.id.calc_menu_prop, new com.tf.thinkdroid.calc.action.ShareFileAction(this, 0, controlProvider));
		addMenuItem(R.id.calc_act_shared_cell, R.string.calc_menu_share_selection);
		addMenuItem(R.id.calc_act_shared_sheet, R.string.calc_menu_share_sheet);
		addMenuItem(R.id.calc_menu_integrated_send, R.string.calc_menu_share_pdf);
		addMenuItem(R.id.calc_menu_prop, R.string.calc_menu_share_file);
		addMenuItem(R.id.calc_menu_send, R.string.calc_menu_send);
	}

	protected final void addMenuItem(int id, int title) {
		getActionbarManager().addItem(id, getString(title), null, true);
	}

	@Override
	protected StateUpdater createStateUpdater() {
		return null;
	}

	@Override
	public Handler getHandler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
				public boolean handleMessage(Message msg) {
					return onLoaderMessage(msg);
				}
			});
		}
		return handler;
	}

	// loading

	/** The loader of this screen's kind of book. */
	public CalcDocumentLoader createDocumentImporter() {
		// Called once per startLoading, so each load gets a new loader; subclasses override it for
		// another kind of book.
		return new CalcDocumentLoader(this, null);
	}

	/** The filters that read files into books, by filter type. */
	public FilterFactory getFilterProvider() {
		// Returns a new factory on each call.
		return new CalcFilterFactory();
	}

	private void startLoading(final File file) {
		// The loader is set before the thread starts, so load on the new thread sees it;
		// LOAD_READING is set on the calling thread.
		loader = createDocumentImporter();
		setLoadState(LOAD_READING);
		Thread thread = new Thread(new Runnable() {
			public void run() {
				load(file);
			}
		}, "calc-loader");
		thread.start();
	}

	/**
	 * Loads the file in the order the load handler gives: the document, its context, the filter
	 * type, the import hints, then the document itself. Runs on the loader thread.
	 */
	final void load(File file) {
		DocumentLoadResult result;
		CVBook document = (CVBook) loader.createDocument();
		// the loader reads the book through getBook while it fills it
		book = document;
		try {
			// Reading, type detection and context registration all sit inside the try, so any
			// Throwable, even an Error, becomes a failed result with error code 1006.
			RoBinary data = RoBinary.fromFile(file);
			BinaryInput session = new BinaryInput(Uri.fromFile(file).toString(), data, file.getParentFile(),
					new File(getCacheDir(), "calc"));
			// Keeps the path as given, since resolvePath on the next line may return a different
			// one for the filter.
			session.putExtra("rawFilePath", file.getPath());
			String path = loader.resolvePath(file.getPath());
			int type = loader.getFilterType(path, data, session);
			// The context is registered under the document before loadDocument runs; onDestroy
			// removes it again by book.
			ContextLocator locator = ContextLocator.register(document, type, session);
			locator.setFilePath(path);
			// The view-only flag comes from isReadOnly, which at this point sees only the intent,
			// since book has no context yet.
			locator.setViewOnly(isReadOnly());
			locator.setImportHints(loader.prepareImport(data, type));
			// A path that is not a regular file, such as a directory, fails with error code 1007
			// without calling loadDocument.
			result = file.isFile() ? loader.loadDocument(document, path, type)
					: new DocumentLoadResult(false, document, type, 1007, null);
		} catch (Throwable t) {
			result = new DocumentLoadResult(false, document, 201, 1006, t);
		}
		// A successful result shows nothing here; a null result counts as a failure, and
		// showErrorDialog then uses code 1006.
		if (result == null || !result.success) {
			// Copied into a final local so the anonymous Runnable can read it.
			final DocumentLoadResult failed = result;
			setLoadState(LOAD_FAILED);
			// The dialog must be built on the UI thread, while load runs on the loader thread.
			runOnUiThread(new Runnable() {
				public void run() {
					showErrorDialog(failed);
				}
			});
		}
	}

	/** The messages of the loader: 256 the book is read, 259 a password is asked, 8 out of memory, 512 failed. */
	protected boolean onLoaderMessage(Message msg) {
		switch (msg.what) {
			case 256:
				// msg.obj is expected to be the loaded CVBook; setBook ignores null.
				setBook((CVBook) msg.obj);
				return true;
			case 259:
				askPassword();
				return true;
			case 8:
				showAlert(getString(R.string.MSG_OUT_OF_MEMORY), false);
				// Out of memory shows a non-fatal alert and also sets the shared SignalWaiter.done
				// flag.
				SignalWaiter.done = true;
				return true;
			case 512:
				// Message 512 only records the failure; unlike a failure inside load, no dialog is
				// shown.
				setLoadState(LOAD_FAILED);
				return true;
			default:
				// Other codes return false, so the handler reports them as not handled.
				return false;
		}
	}

	private void askPassword() {
		final EditText field = new EditText(this);
		// Masks the typed characters as a password.
		field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		new AlertDialog.Builder(this).setTitle(R.string.calc_password_title).setView(field)
				.setPositiveButton(R.string.m_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The typed text goes back to the loader; cancelling the dialog instead
						// reaches the loader as its cancel listener.
						loader.onPasswordEntered(field.getText().toString());
					}
				}).setOnCancelListener(loader).show();
	}

	/** Shows the loaded book. */
	public void setBook(CVBook newBook) {
		// A null book or a finishing screen is ignored, and loadState stays as it was.
		if (newBook == null || isFinishing()) {
			return;
		}
		book = newBook;
		bookView.setBook(newBook);
		// The screen now hears this book's events in propertyChange; prepareFinish removes the
		// listener again.
		newBook.eventDispatcher.addListener(this);
		sheetTabs.setBook(newBook);
		selectionHandler.setSheet(newBook.getActiveSheet2());
		// LOAD_READY is set only after the views, tabs and selection have the book, so ready-gated
		// commands never see a half-installed book.
		setLoadState(LOAD_READY);
		onLoadingDone();
	}

	public void onLoadingDone() {
		// Controls re-evaluate their states before the action bar redraws, so the bar shows the
		// updated enabled states.
		updateState();
		refreshActionBar();
	}

	public void setLoadState(int state) {
		loadState = state;
	}

	public final int getLoadState() {
		return loadState;
	}

	/** Stops what the screen runs before it finishes. */
	public void prepareFinish() {
		// Guards the case where no load ever produced a book.
		if (book != null) {
			book.eventDispatcher.removeListener(this);
		}
	}

	@Override
	protected void onDestroy() {
		// The event listener is removed before the book's context, so no late event runs against a
		// removed context.
		prepareFinish();
		if (book != null) {
			ContextLocator.remove(book);
		}
		super.onDestroy();
	}

	// the document

	public CVBook getBook() {
		return book;
	}

	@Override
	public CVBook getDocument() {
		return book;
	}

	public Object getDocumentKey() {
		return book;
	}

	public boolean isDocumentReady() {
		// Both are needed: LOAD_READY alone is not trusted without a book.
		return loadState == LOAD_READY && book != null;
	}

	public boolean isReadOnly() {
		ContextLocator locator = book == null ? null : ContextLocator.getLocator(book);
		// Read-only if the intent says so, or once the book's context is registered as view-only;
		// since load sets that flag from this same method, a read-only intent carries over.
		return ActivityUtils.isReadOnly(getContentResolver(), getIntent()) || locator != null && locator.isViewOnly();
	}

	public boolean isEditing() {
		return cellEditor.isEditing();
	}

	public CellEditor getCellEditor() {
		return cellEditor;
	}

	/** Whether the sheet is only being viewed: ready, and no cell is being edited. */
	public boolean isViewState() {
		return isDocumentReady() && !isEditing();
	}

	public boolean canRunCommand() {
		// Adds to isViewState that no action mode is running, so commands are refused while the
		// selection mode is shown.
		return isDocumentReady() && !isEditing() && actionMode == null;
	}

	// views

	public BookView getBookView() {
		return bookView;
	}

	/** The view that holds the sheets, for dragging and hovering. */
	public View getSheetContainerView() {
		return surfaceView;
	}

	public FinderView getFinderBar() {
		return finderView;
	}

	/** The window of the book as the calculation context keeps it. */
	public Sheet getSheetContext() {
		// Reads the CalcContext singleton's current item, not this screen's book field.
		return CalcContext.getInstance().getCurrentItem();
	}

	public ShapeGroup getSelectedShapes() {
		return null;
	}

	public ControlProvider getControlProvider() {
		return controlProvider;
	}

	// state of the actions

	public void setActionEnabled(int id, boolean enabled) {
		// Actions and menu items share ids, so enabling an action enables its action-bar item.
		setMenuItemEnabled(id, enabled);
	}

	public void setMenuItemEnabled(int id, boolean enabled) {
		getActionbarManager().setEnabled(id, enabled);
	}

	public void refreshActionBar() {
		getActionbarManager().refresh();
	}

	/** Draws the sheet and its tabs again. */
	public void refreshViews() {
		// Does nothing until the book view has a book.
		if (bookView.getBook() != null) {
			// Lays out first, so the invalidated children redraw with the new layout.
			bookView.relayout();
			for (int i = 0; i < bookView.getChildCount(); i++) {
				bookView.getChildAt(i).invalidate();
			}
			sheetTabs.refresh();
		}
	}

	/** Has every control, and so every action depending on it, check its state again. */
	public void updateState() {
		controlProvider.updateAll();
	}

	/** Runs the task on the user interface thread, and waits for it there. */
	public void runOnUiThreadAndWait(final Runnable task) {
		// On the UI thread the task runs at once; posting and waiting there would block the thread
		// the task needs.
		if (isUiThread() || Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
			return;
		}
		// The lock and flag are local to each call, so concurrent callers never wake each other;
		// the one-element array lets the inner Runnable set the flag.
		final Object lock = new Object();
		final boolean[] done = { false };
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					task.run();
				} finally {
					synchronized (lock) {
						done[0] = true;
						lock.notifyAll();
					}
				}
			}
		});
		synchronized (lock) {
			// The loop covers spurious wakeups and a task that finished before wait was reached.
			while (!done[0]) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					// On interrupt the flag is restored and the method returns without waiting,
					// while the posted task may still run later.
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}

	// messages

	public void showMessage(final String message) {
		// Callable from any thread; the toast is always made on the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(CalcViewerActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** Shows a message in a dialog; a fatal one closes the screen with it. */
	public void showAlert(final String message, final boolean fatal) {
		runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(CalcViewerActivity.this).setMessage(message)
						.setPositiveButton(R.string.m_ok, fatal ? new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						} : null).show();
			}
		});
	}

	public void showErrorDialog(String message) {
		showAlert(message, false);
	}

	/** Tells that the file could not be opened, and closes the screen. */
	public void showErrorDialog(DocumentLoadResult result) {
		// The file name is the URI's last path segment, or empty without intent data.
		String name = getIntent().getData() == null ? "" : getIntent().getData().getLastPathSegment();
		// A null result is reported as code 1006, the same as an exception during load.
		int code = result == null ? 1006 : result.errorCode;
		// Only code 1012 gets the wrong-password text; any other, for example 1007 for a non-file
		// path, gives the could-not-open text with the file name.
		String message = code == 1012 ? getString(R.string.calc_wrong_password)
				: getString(R.string.tf_common_attention_could_not_open_file, name);
		showAlert(message, true);
	}

	// events

	/** Passes an event of the book or of the views to the book view, and follows it. */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// Events that arrive before a book is shown are dropped, not queued.
		if (bookView == null || bookView.getBook() == null) {
			return;
		}
		// Events from other threads are re-posted as a PropertyChangeRunnable to the UI thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			runOnUiThread(new PropertyChangeRunnable(this, event));
			return;
		}
		String name = event.getPropertyName();
		// The book view receives every event first; the screen then follows up only on sheet
		// switches and selection changes.
		bookView.propertyChange(event);
		if ("activeSheet".equals(name)) {
			onActiveSheetChanged();
		} else if ("selction".equals(name)) {
			// A "selction" event re-evaluates every control's state.
			updateState();
		}
	}

	/** Posts an event to be handled on the user interface thread. */
	public void postEvent(CVMutableEvent event) {
		// Always posts, even on the UI thread; fireEvent handles the event immediately there
		// instead.
		runOnUiThread(new PropertyChangeRunnable(this, event));
	}

	/** Handles an event now when on the user interface thread, else posts it. */
	public void fireEvent(CVMutableEvent event) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			propertyChange(event);
		} else {
			postEvent(event);
		}
	}

	/** The book view shows another sheet. */
	public void onSheetActivated() {
		CVSheet sheet = bookView.getActiveSheet();
		// The tabs follow the view's sheet only when both exist.
		if (sheetTabs != null && sheet != null) {
			sheetTabs.setActiveSheet(sheet.getSheetIndex());
		}
		if (selectionHandler != null) {
			// Posted to the main-looper handler, so SetBookRunnable runs after the current message
			// has finished.
			getHandler().post(new SetBookRunnable(this, sheet));
		}
	}

	/** The book's active sheet is another one. */
	public void onActiveSheetChanged() {
		// Re-runs itself on the UI thread when called from another thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			runOnUiThread(new Runnable() {
				public void run() {
					onActiveSheetChanged();
				}
			});
			return;
		}
		CVSheet sheet = book.getActiveSheet2();
		// Only a sheet that differs from the view's is sent to it as a new activeSheet event;
		// called from propertyChange, the view has already had the event, so usually nothing is
		// sent twice.
		if (sheet != bookView.getActiveSheet()) {
			bookView.propertyChange(CVMutableEvent.create(book, "activeSheet", null, sheet));
		}
		onSheetActivated();
		updateState();
	}

	public void onFinderKeyboardOpen() {
		// Leaves full-screen mode when the finder's keyboard opens.
		fullScreener.setFullScreen(false);
	}

	// menu

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Kept so other code can reach the options menu.
		optionsMenu = menu;
		return super.onCreateOptionsMenu(menu);
	}

	/** The items wait for the loaded book, whose context their actions ask. */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Before the book is ready, super is not called and false keeps the menu from showing.
		return isDocumentReady() && super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.calc_menu_find) {
			showFinder();
			return true;
		} else if (id == R.id.calc_menu_zoom) {
			showZoomChoices();
			return true;
		} else if (id == R.id.calc_menu_full_screen) {
			toggleFullScreenMode();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** Shows the find bar with its keyword field. */
	public void showFinder() {
		if (!isDocumentReady()) {
			return;
		}
		finderView.setVisibility(View.VISIBLE);
		findController.resetSelectionMade();
		finderView.findViewById(R.id.findview_find_textview).requestFocus();
	}

	private void showZoomChoices() {
		if (!isDocumentReady()) {
			return;
		}
		String[] names = new String[ZOOMS.length];
		for (int i = 0; i < ZOOMS.length; i++) {
			names[i] = Math.round(ZOOMS[i] * 100) + "%";
		}
		new AlertDialog.Builder(this).setTitle(R.string.calc_menu_zoom).setItems(names, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// which is the list position, the same index into ZOOMS that built the names.
				bookView.setZoomFactor(ZOOMS[which]);
			}
		}).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// CalcKeyHandler, made fresh for each key, handles the key first; only keys it declines
		// reach the switch.
		if (new CalcKeyHandler(this).onKeyDown(keyCode, event)) {
			return true;
		}
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			case KeyEvent.KEYCODE_PAGE_UP:
			case KeyEvent.KEYCODE_PAGE_DOWN:
			case KeyEvent.KEYCODE_MOVE_HOME:
				// Scroll keys go to the scroll action with the key code under "scrollKeyCode";
				// before the book is ready they fall through to the default handling.
				if (isDocumentReady()) {
					com.tf.thinkdroid.common.app.ActionArgs args = new com.tf.thinkdroid.common.app.ActionArgs(1);
					args.put("scrollKeyCode", Integer.valueOf(keyCode));
					performAction(R.id.calc_act_scroll_view, args);
					return true;
				}
				break;
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	// selection

	/** Starts the selection mode, whose action bar copies, cuts and pastes. */
	public void startSelectionMode() {
		// Only one action mode at a time, and only once a book is shown.
		if (actionMode == null && isDocumentReady()) {
			actionMode = startActionMode(createActionModeCallback());
		}
	}

	protected ActionMode.Callback createActionModeCallback() {
		return new SelectionActionModeCallback(this);
	}

	public void onActionModeDestroyed() {
		// Makes the cell selection visible again when the action mode ends.
		bookView.fireCellSelectionVisibility(true);
	}

	/** Sorts the rows of the auto filter in the background, by the column its drop-down shows. */
	public void startSort() {
		new CalcViewerSortTask(this, this).execute(Boolean.FALSE);
	}

	/** Opens the auto filter of a column of the filter range. */
	public void showAutoFilter(int column) {
		// The column goes to autoFilterHandler unchanged.
		autoFilterHandler.show(column);
	}
}
