/*
 * Extends the viewer activity with editing. onCreate connects the book view's undoable edits to
 * the history and sets up drawing undo. createActions registers the edit, undo, copy and paste,
 * comment, drawing and save actions. The cell text editor's result comes back through
 * onActivityResult as an edit that can be undone. Property changes keep the menus, the drawing-pad
 * flag and the edit controls in step with the active sheet. Saving and thumbnails use a background
 * handler thread that onDestroy stops.
 */
package com.tf.thinkdroid.calc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;

import com.seltatec.io.DocumentStorage;
import com.tf.calc.doc.CalcSheet2;
import com.tf.common.framework.context.ContextLocator;
import com.tf.cvcalc.doc.CVBook;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.spreadsheet.doc.util.NumberUtils;
import com.tf.thinkdroid.calc.edit.CalcAndroidSaveActionDelegator;
import com.tf.thinkdroid.calc.edit.CalcFinderTab;
import com.tf.thinkdroid.calc.edit.CalcLoadAction;
import com.tf.thinkdroid.calc.edit.CalcLoaderFactory;
import com.tf.thinkdroid.calc.edit.CalcSaveAction;
import com.tf.thinkdroid.calc.edit.action.CutAction;
import com.tf.thinkdroid.calc.edit.action.ExpandSearchAction;
import com.tf.thinkdroid.calc.edit.action.FreezePanesAction;
import com.tf.thinkdroid.calc.edit.action.InsertCommentAction;
import com.tf.thinkdroid.calc.edit.action.MoveSelectionAction;
import com.tf.thinkdroid.calc.edit.action.PasteAction;
import com.tf.thinkdroid.calc.edit.action.RedoAction;
import com.tf.thinkdroid.calc.edit.action.SaveAsAction;
import com.tf.thinkdroid.calc.edit.action.ScribbleAction;
import com.tf.thinkdroid.calc.edit.action.ShapeTextEditAction;
import com.tf.thinkdroid.calc.edit.action.SheetViewAction;
import com.tf.thinkdroid.calc.edit.action.UndoAction;
import com.tf.thinkdroid.calc.edit.undo.CalcUndoManager;
import com.tf.thinkdroid.calc.edit.undo.DrawingUndoHelper;
import com.tf.thinkdroid.calc.edit.undo.GeneralCEdit;
import com.tf.thinkdroid.calc.edit.undo.UndoController;
import com.tf.thinkdroid.calc.edit.view.CalcSheetOverlayerLayout;
import com.tf.thinkdroid.calc.edit.view.EditControlManager;
import com.tf.thinkdroid.calc.edit.view.EditorSurfaceBookView;
import com.tf.thinkdroid.calc.edit.view.ViewPlusBookView;
import com.tf.thinkdroid.calc.action.CopyAction;
import com.tf.thinkdroid.calc.view.SurfaceBookView;
import com.tf.thinkdroid.calc.view.tab.TabListener;
import com.tf.thinkdroid.common.app.FullScreenListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The spreadsheet editor: the viewer with undoable edits of the sheets (cells, sizes, frozen panes,
 * comments, sorting), copy and paste, and drawing on the sheet. It is the CALC slot of the launcher.
 */
public class CalcViewPlusActivity extends CalcViewerActivity implements FullScreenListener {

	/** The colors that the cell text editor offers for text and background, as 0xRRGGBB. */
	public static int[] sheetFormatKeys = { 0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF,
			0x800000, 0x008000, 0x000080, 0x808000, 0x800080, 0x008080, 0xC0C0C0, 0x808080 };

	/**
	 * Set from the viewAppendSheetOverlayer property and read by isLoaded.
	 */
	public boolean scribbleActive;
	public boolean penMode;
	/** The drawing action while the drawing pad is open. */
	public ScribbleAction editAction;

	/**
	 * Receives every undoable edit of the book view from onCreate on, and enterCellText also posts
	 * to it through the view.
	 */
	private final CalcUndoManager history = new CalcUndoManager();
	private DrawingUndoHelper drawingUndo;
	private EditControlManager editControls;
	private ShapeGroup selectedShapes;
	private boolean commentShown = true;
	private boolean busy;
	private CalcFinderTab finderTab;
	private Handler bgHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the base onCreate has already finished the activity, the history and drawing undo
		// are not connected.
		if (isFinishing()) {
			return;
		}
		getViewPlusBookView().addUndoableEditListener(history);
		drawingUndo = new DrawingUndoHelper(this);
		// Lets full-screen changes reach onModeChanged.
		fullScreener.modeChangeListener = this;
	}

	@Override
	protected SurfaceBookView createSurfaceView() {
		return new EditorSurfaceBookView(this);
	}

	@Override
	protected TabListener createTabListener() {
		// setBook calls finderTab, so this must run before any book is set.
		finderTab = new CalcFinderTab(this);
		finderTab.onReset();
		return finderTab;
	}

	@Override
	protected void createActions() {
		super.createActions();
		editControls = new EditControlManager(this);
		putAction(R.id.calc_menu_freeze_panes, new FreezePanesAction(this, R.id.calc_menu_freeze_panes));
		// Undo and redo act on the history through controlProvider.
		putAction(R.id.calc_act_undo, new UndoAction(this, R.id.calc_act_undo, controlProvider));
		putAction(R.id.calc_act_redo, new RedoAction(this, R.id.calc_act_redo, controlProvider));
		putAction(R.id.calc_menu_goto, new SheetViewAction(this, R.id.calc_menu_goto));
		putAction(R.id.calc_act_move_selection, new MoveSelectionAction(this, R.id.calc_act_move_selection));
		putAction(R.id.calc_options_menu_find, new ExpandSearchAction(this, R.id.calc_options_menu_find));
		putAction(R.id.copy_action, new CopyAction(this, R.id.copy_action));
		putAction(R.id.cut_action, new CutAction(this, R.id.cut_action));
		// Three menu ids share the cut behavior, each with its own action instance.
		putAction(R.id.cut_plain_action, new CutAction(this, R.id.cut_plain_action));
		putAction(R.id.cut_on_link_action, new CutAction(this, R.id.cut_on_link_action));
		putAction(R.id.paste_action, new PasteAction(this, R.id.paste_action));
		putAction(R.id.calc_act_comment, new InsertCommentAction(this, R.id.calc_act_comment));
		putAction(R.id.calc_act_set_comment_text, new ShapeTextEditAction(this, R.id.calc_act_set_comment_text));
		addMenuItem(R.id.calc_menu_goto, R.string.calc_menu_goto);
		addMenuItem(R.id.calc_menu_freeze_panes, R.string.calc_menu_freeze_panes);
		addMenuItem(R.id.calc_act_undo, R.string.calc_act_undo);
		addMenuItem(R.id.calc_act_redo, R.string.calc_act_redo);
		putAction(R.id.calc_menu_free_draw, new ScribbleAction(this, R.id.calc_menu_free_draw));
		addMenuItem(R.id.calc_menu_free_draw, R.string.calc_menu_free_draw);
		// saving: over the book's file, under a name the save-as screen asks for, as a PDF
		for (int id : new int[] { R.id.calc_menu_save, R.id.calc_menu_save_as, R.id.calc_act_save }) {
			CalcSaveAction save = new CalcSaveAction(this, id, controlProvider);
			// Each save action gets its own delegator instance.
			save.setDelegator(new CalcAndroidSaveActionDelegator());
			putAction(id, save);
		}
		putAction(R.id.calc_menu_save_as_pdf, new SaveAsAction(this, R.id.calc_menu_save_as_pdf, 0, controlProvider));
		addMenuItem(R.id.calc_menu_save, R.string.calc_menu_save);
		addMenuItem(R.id.calc_menu_save_as, R.string.calc_menu_save_as);
		addMenuItem(R.id.calc_menu_save_as_pdf, R.string.calc_save_as_pdf);
	}

	@Override
	protected ActionMode.Callback createActionModeCallback() {
		return new CalcViewPlusActionModeCallback(this);
	}

	/** The cell text editor (request 14319) hands back the text of the active cell. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes are left to the viewer.
		if (requestCode != 14319) {
			super.onActivityResult(requestCode, resultCode, data);
		} else if (resultCode == RESULT_OK && data.getBooleanExtra("com.seltatec.touchspan.MODIFIED", false)) {
			enterCellText(data.getStringExtra("com.seltatec.touchspan.TEXT"));
		}
	}

	/** Enters a text into the active cell, as an edit that undoes. */
	private void enterCellText(String text) {
		ViewPlusBookView view = getViewPlusBookView();
		CalcSheet2 sheet = view.getCalcSheetDocument();
		SheetRecalc selection = sheet.getSelection();
		int row = selection.getActiveRow(), col = selection.getActiveColumn();
		// The edit covers only the active cell. Its undo state is taken before enterText and its
		// redo state after, so undo restores what the cell held before.
		GeneralCEdit edit = new GeneralCEdit(this, "Typing", sheet,
				new SheetRecalc(NumberUtils.getSheetRef(sheet), new Range2(row, col, row, col)));
		edit.buildEdits();
		edit.captureUndoState();
		// endUpdate runs in finally, so the view resumes updating even when entering fails. On
		// failure the message is shown, no edit is posted, and the book is not marked modified.
		view.beginUpdate();
		try {
			sheet.enterText(selection, text, true, false, false, null);
			edit.captureRedoState();
			view.postEdit(edit);
		} catch (Exception e) {
			showMessage(String.valueOf(e.getMessage()));
			return;
		} finally {
			view.endUpdate();
		}
		setModified(true);
		refreshViews();
	}

	@Override
	public CalcDocumentLoader createDocumentImporter() {
		return new CalcLoadAction(this, null);
	}

	@Override
	public FilterFactory getFilterProvider() {
		return new CalcLoaderFactory();
	}

	@Override
	public void setBook(CVBook newBook) {
		// The finder is given the new book before the viewer switches to it.
		finderTab.setDocument(newBook);
		super.setBook(newBook);
		updateDocumentMenu();
	}

	// views

	@Override
	public ViewPlusBookView getBookView() {
		// The book view must be a ViewPlusBookView, or this cast throws.
		return (ViewPlusBookView) bookView;
	}

	public ViewPlusBookView getViewPlusBookView() {
		return (ViewPlusBookView) bookView;
	}

	public View getMainView() {
		return surfaceView;
	}

	public CalcSheetOverlayerLayout getSheetOverlayerLayout() {
		return (CalcSheetOverlayerLayout) findViewById(R.id.calc_sheet_overlayer);
	}

	/** Aligns the views over the sheet with the sheet again, when there are any. */
	public void refreshOverlayerIfNeeded() {
		CalcSheetOverlayerLayout overlayer = getSheetOverlayerLayout();
		// Aligning is skipped while nothing is shown over the sheet.
		if (overlayer != null && overlayer.hasVisibleChild()) {
			overlayer.alignWithBookView(this);
		}
	}

	/** Runs the task once the sheet is drawn again. */
	public void runOnPaint(Runnable task) {
		// Asks for a redraw, then queues the task on the book view's thread.
		bookView.invalidate();
		bookView.post(task);
	}

	public int getDisplayHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	public void setTitleText(String title) {
		setTitle(title);
		getActionbarManager().setDocumentName(title);
	}

	/** The font families the cell text editor offers. */
	public String[] getAvaliableFontList() {
		return new String[] { "sans-serif", "serif", "monospace" };
	}

	public static boolean isTabletLayout() {
		return false;
	}

	/** Gives the keyboard focus back to the sheet. */
	public void focusKeyboardTarget() {
		bookView.requestFocus();
	}

	public Object getActiveEditor() {
		// null means no cell is being edited.
		return cellEditor.isEditing() ? cellEditor : null;
	}

	// shapes and comments

	@Override
	public ShapeGroup getSelectedShapes() {
		return selectedShapes;
	}

	public void setSelectedShapeGroup(ShapeGroup shapes) {
		selectedShapes = shapes;
		// The shape tracker follows the selection.
		bookView.setShapeTrackerTarget(shapes);
	}

	public boolean isCommentShown() {
		return commentShown;
	}

	// edits

	public EditControlManager getScribbleHelper() {
		return editControls;
	}

	/** The history of the edits, which undoes and redoes them. */
	public UndoController getCurrentUndoManager() {
		return history;
	}

	public DrawingUndoManager getDrawingUndoManager() {
		return drawingUndo;
	}

	public boolean isBusy() {
		return busy;
	}

	public boolean isInputLocked() {
		// Input stays locked until the document is ready.
		return !isDocumentReady();
	}

	/** Whether the drawing pad is open over the sheet, which keeps its own edits. */
	public boolean isLoaded() {
		return scribbleActive;
	}

	public boolean isFileModified() {
		// Without a book or a locator the file counts as unmodified.
		ContextLocator locator = book == null ? null : ContextLocator.getLocator(book);
		return locator != null && locator.isModified();
	}

	public void setModified(boolean modified) {
		ContextLocator locator = book == null ? null : ContextLocator.getLocator(book);
		if (locator != null) {
			locator.setModified(modified);
		}
		// updateState runs even when there is no locator.
		updateState();
	}

	/** An edit happened: the document is modified and the actions follow the history. */
	public void updateEditingState(boolean modified) {
		// false does not clear the modified flag; it only refreshes the actions.
		if (modified) {
			setModified(true);
		}
		refreshActions();
	}

	/** Has the actions check their state again. */
	public void refreshActions() {
		updateState();
		refreshActionBar();
	}

	/** Shows the menu of the viewer mode, or of the edit mode. */
	public void setMenuForMode(boolean viewerMode) {
		getViewPlusBookView().setViewerMode(viewerMode);
		refreshActions();
	}

	/** Has the freeze item follow the active sheet. */
	public void updateDocumentMenu() {
		if (bookView.getActiveSheet() != null) {
			// The item reads unfreeze while the active sheet is frozen and freeze otherwise.
			getActionbarManager().setItemTitle(R.id.calc_menu_freeze_panes, getString(bookView.getActiveSheet().isFrozen()
					? R.string.calc_menu_unfreeze_panes : R.string.calc_menu_freeze_panes));
		}
	}

	@Override
	public void startSort() {
		// The sort runs in CalcViewPlusSortTask, started with Boolean.FALSE.
		new CalcViewPlusSortTask(this, this).execute(Boolean.FALSE);
	}

	@Override
	public void propertyChange(java.beans.PropertyChangeEvent event) {
		super.propertyChange(event);
		String name = event.getPropertyName();
		if ("activeSheet".equals(name) || "selction".equals(name)) {
			// editControls is null until createActions runs.
			if (editControls != null) {
				editControls.updateState();
			}
			updateDocumentMenu();
		} else if ("viewAppendSheetOverlayer".equals(name)) {
			// the drawing pad opened over the sheet, or closed
			scribbleActive = Boolean.TRUE.equals(event.getNewValue());
			refreshActions();
		}
	}

	/** The screen went into or out of full screen. */
	@Override
	public void onModeChanged(boolean fullScreen) {
		// The change is posted to the activity's handler, so it is applied on a later pass of its
		// loop.
		getHandler().post(new FullScreenToggleRunnable(this, fullScreen));
	}

	/** A handler of a thread of its own, where saving writes the file. */
	public Handler getBgHandler() {
		// Created on first use and reused afterwards; the thread runs until onDestroy quits its
		// looper.
		if (bgHandler == null) {
			HandlerThread thread = new HandlerThread("calc-background");
			thread.start();
			bgHandler = new Handler(thread.getLooper());
		}
		return bgHandler;
	}

	public static void log(int priority, String message) {
		Log.println(priority, "Calcdroid", message);
	}

	/** Keeps the book's thumbnail in its document storage, when the screen gives one. */
	public void saveThumbnail() {
		DocumentStorage storage = ContextLocator.getDocumentStorage(book);
		Bitmap thumbnail = getThumbnail(256, 256);
		// Returns quietly when there is no storage or bitmap, or when the folder neither exists
		// nor can be created.
		if (storage == null || thumbnail == null || !(storage.getThumbnailSource().isDirectory() || storage.getThumbnailSource().mkdirs())) {
			return;
		}
		// The stream is closed even when compress fails; PNG is lossless, so the quality of 100
		// has no effect.
		try (FileOutputStream out = new FileOutputStream(new File(storage.getThumbnailSource(), "thumbnail.png"))) {
			thumbnail.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			log(Log.WARN, "failed to keep the thumbnail: " + e);
		}
	}

	@Override
	protected void onDestroy() {
		if (bgHandler != null) {
			// Quitting the looper ends the background thread, and the work still queued on it is
			// dropped.
			bgHandler.getLooper().quit();
		}
		ViewGroup panel = (ViewGroup) findViewById(R.id.calc_main_view_panel);
		if (panel != null && scribbleActive) {
			scribbleActive = false;
		}
		super.onDestroy();
	}
}
