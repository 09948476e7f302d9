/*
 * Runs the document's free-draw editing mode. doIt switches the activity into it, sets up the
 * FreedrawHandler and installs the FreedrawEventHandler with the event controller. endAction
 * writes any pending strokes and then tears everything down. While the mode is active, toolbar
 * actions are routed to the handler and updateControls refreshes which controls are enabled. The
 * two history stacks collect one -1 marker per edit; on end or on a new intent they are handed to
 * the activity's own undo/redo history and the document is marked modified.
 */
package com.tf.thinkdroid.write.ni.viewer.action;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.tf.common.util.algo.ArrayStack;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.freedraw.FreeDrawDelegate;
import com.tf.thinkdroid.common.spopup.ActionPerformer;
import com.tf.thinkdroid.common.util.samsung.SamsungUtils;
import com.tf.thinkdroid.scribblepad.ScribblePad2;
import com.tf.thinkdroid.write.ni.util.WriteAsyncTaskUtils;
import com.tf.thinkdroid.write.ni.view.IPageChangedListener;
import com.tf.thinkdroid.write.ni.view.WriteView;
import com.tf.thinkdroid.write.ni.viewer.AbstractWriteActivity;
import com.tf.thinkdroid.write.ni.viewer.DocumentSessionManager;
import com.tf.thinkdroid.write.ni.viewer.WritePlusView;
import com.tf.thinkdroid.write.ni.viewer.WriteViewPlusActivity;

public class InsertFreeDrawAction extends FreeDrawDelegate implements
		IPageChangedListener {
	/**
	 * Package-private so the nested handler and performer can reach it; a single handler is shared
	 * across all sessions of this action.
	 */
	InsertFreeDrawAction$FreedrawHandler mFreedrawHandler;
	private InsertFreeDrawAction$FreedrawEventHandler mEventHandler;
	WriteViewPlusActivity mActivity;
	private InsertFreeDrawAction$Callback mCallback;

	// undo/redo history of the edits made in free draw mode
	ArrayStack undoableHistories;
	ArrayStack redoableHistories;
	
	/**
	 * mainActionPerformer is saved in doIt so endActionImpl can restore it after the pen popups
	 * have replaced it with mPenActionPerformer.
	 */
	private ActionPerformer mPenActionPerformer, mainActionPerformer;

	@Override
	public void penAction() {
		// When already drawing, the base pen action runs; otherwise pen mode is switched back on,
		// leaving move or eraser mode.
		if (mFreedrawHandler.isDrawingMode()) {
			super.penAction();
		} else {
			changePenMode(true);
		}
	}

	public InsertFreeDrawAction(WriteViewPlusActivity aActivityContext,
			int aDocumentType) {
		super(aActivityContext, aDocumentType);

		mActivity = aActivityContext;

		// Created once per action, so pad and listener state carries over between sessions until
		// startFreeDrawMode and end clear it.
		mFreedrawHandler = new InsertFreeDrawAction$FreedrawHandler(aActivityContext, this);
		mEventHandler = new InsertFreeDrawAction$FreedrawEventHandler(aActivityContext,
				mFreedrawHandler);

		undoableHistories = new ArrayStack();
		redoableHistories = new ArrayStack();
	}

	public void setCallback(InsertFreeDrawAction$Callback aCallback) {
		mCallback = aCallback;
	}

	@Override
	protected ScribblePad2 createScribblePad() {
		// Gives the base delegate this action's FreedrawHandler instead of a separate pad.
		return mFreedrawHandler;
	}

	@Override
	public void doIt(ActionArgs aActionArgs) {
		// Action mode 3 and edit mode are set before the handler starts; endActionImpl returns to
		// action mode 0.
		mActivity.setActionMode(3);
		mActivity.fullScreener.setEditMode(true);

		// setCallback must have been called before doIt, because mCallback is dereferenced here;
		// the callback receives the handler before startFreeDrawMode builds the recognizer.
		mCallback.onPrepareFreedraw(mFreedrawHandler);
		mFreedrawHandler.startFreeDrawMode();

		mEventHandler.addPageChangeListener(InsertFreeDrawAction.this);
		mActivity.getEventController().setMode((byte) 1,
				mEventHandler);

		mActivity.getWriteUIManager().showToastMessage(mActivity.getResources().getString(2131165555));
		super.doIt(aActionArgs);
		
		// Captured after super.doIt, so it is whichever performer is in place once the base action
		// has run.
		mainActionPerformer = mActivity.getActionPerformer();
	}

	@Override
	public void initAcitonModeStatus() {
		// Sets the starting state of the controls by index: 0, 1, 4 and 5 disabled and 2, 3 and 6
		// enabled. It then sets the page arrows through updateControls(true) and syncs the
		// detect-shape icon, the menu text and the handler with the stored preference.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(((AbstractWriteActivity) getActivity())
						.getApplicationContext());
		boolean shapeEnable = prefs.getBoolean(
				"write_pref_show_detect_shapes", false);

		setEnable(0, false);
		setEnable(1, false);
		setEnable(2, true);
		setEnable(3, true);
		setEnable(6, true);
		setEnable(4, false);
		setEnable(5, false);

		updateControls(true);
		changePenIcon(true);
		changeMoveIcon(false);

		changeDetectShapeIcon(shapeEnable);
		changeDetectShapeOptionMenuString(shapeEnable);
		
		mFreedrawHandler.updateWithPreferences();
	}

	@Override
	public void endAction() {
		// When getShapes returns null, teardown runs at once. Otherwise pending shapes are written
		// first through doAsyncTaskJob, and endActionImpl runs as its second runnable.
		if (mFreedrawHandler.getShapes() == null) {
			endActionImpl();
		} else {
			WriteAsyncTaskUtils.doAsyncTaskJob(mActivity, null, new Runnable() {
				@Override
				public void run() {
					mFreedrawHandler.insertShape(mActivity);
				}
			}, new Runnable() {
				@Override
				public void run() {
					endActionImpl();
				}
			});
		}
	}

	/**
	 * Reverses doIt: sets document mode 1, turns freedraw off, removes the page listener, puts the
	 * event controller back to mode 0, restores the saved performer and notifies the callback,
	 * then hands over history and ends the pad.
	 */
	final void endActionImpl() {
		mActivity.getWriteInterface().setMode(mActivity.getDocType(),
				mActivity.getDocId(), 1);
		mActivity.getWriteView().setContentDrawMode(1);
		mActivity.getWriteView().setFreedrawMode(false);

		mEventHandler.removePageChangeListener(InsertFreeDrawAction.this);
		mActivity.getEventController().setMode((byte) 0,
				mEventHandler);
		mActivity.getWriteUIManager().showToastMessage(
				mActivity.getResources().getString(2131165556));
		mActivity.setActionPerformer(mainActionPerformer);

		mCallback.onEndFreedraw();
		DocumentSessionManager session = mActivity.getDocumentSessionManager();
		if (session != null) {
		    // Edit mode is left only when the session manager reports no modification; this check
		    // runs before this session's markers are counted below.
		    if (!session.isModified()) {
		        mActivity.fullScreener.setEditMode(false);
		    }
		}
		
		// check document modified
		boolean modifyDone = false;
		
		// Every collected marker is copied into the activity's history, and any marker at all
		// counts as a document change.
		for (Integer i : (Iterable<Integer>) undoableHistories) {
			mActivity.pushUndoableHistory(i);
			modifyDone = true;
		}

		for (Integer i : (Iterable<Integer>) redoableHistories) {
			mActivity.pushRedoableHistory(i);
			modifyDone = true;
		}
		
		// Fresh stacks mean the next session starts empty and the same markers are never pushed
		// twice.
		undoableHistories = new ArrayStack();
		redoableHistories = new ArrayStack();
		if (modifyDone) {
			if (session != null) {
				session.setModified(true);
			}
			
			mActivity.onDocumentModified();
			mActivity.transitionActionbarMenu(true);
		}
		
		// Pad shapes are cleared and the pad ended last, after endAction has already written any
		// pending shapes.
		mFreedrawHandler.removeAllShape();
		mFreedrawHandler.end();
		mActivity.setActionMode(0);
	}

	@Override
	public void prevAction() {
		int currentPage = mActivity.getWriteInterface().getCurrentPage(
				mActivity.getDocId());
		// Pages are zero-based: canPrev is true above 0 and canNext below total - 1, so with 5
		// pages only pages 1 to 3 allow both.
		if (canPrev(currentPage)) {
			mActivity.getWriteInterface().changePage(mActivity.getDocId(),
					currentPage - 1);
		}
		updateControls(true);
	}

	@Override
	public void nextAction() {
		int currentPage = mActivity.getWriteInterface().getCurrentPage(
				mActivity.getDocId());
		if (canNext(currentPage)) {
			mActivity.getWriteInterface().changePage(mActivity.getDocId(),
					currentPage + 1);
		}
		updateControls(true);
	}

	public boolean canPrev(int aCurrentPage) {
		return aCurrentPage > 0;
	}

	public boolean canNext(int aCurrentPage) {
		return aCurrentPage < mActivity.getTotalPageCount() - 1;
	}

	@Override
	public void undoAction() {
		// The undo, redo and eraser controls are refreshed whether or not a step was taken.
		if (mFreedrawHandler.canUndo()) {
			mFreedrawHandler.undo();
		}
		updateControls(false);
	}

	@Override
	public void redoAction() {
		if (mFreedrawHandler.canRedo()) {
			mFreedrawHandler.redo();
		}

		updateControls(false);
	}

	@Override
	public void moveAction() {
		// Ignored in erasing mode. Otherwise pending pad shapes are written first, asynchronously
		// when there are any, and then the base move action runs, pen mode turns off and the pad
		// is cleared.
		if (!mFreedrawHandler.isErasingMode()) {
			if (mFreedrawHandler.getShapes() == null) {
				super.moveAction();
				changePenMode(false);
				mFreedrawHandler.removeAllShape();
			} else {
				WriteAsyncTaskUtils.doAsyncTaskJob(mActivity, null,
						new Runnable() {
					@Override
					public void run() {
						mFreedrawHandler.insertShape(mActivity);
					}
				}, new Runnable() {
					@Override
					public void run() {
						// Inside the anonymous Runnable, super has to be qualified with the outer
						// class to reach FreeDrawDelegate.moveAction.
						InsertFreeDrawAction.super.moveAction();
						changePenMode(false);
						mFreedrawHandler.removeAllShape();
					}
				});
			}
		}
	}

	@Override
	public void eraserAction() {
		// Runs only when there is something to erase. When entering erasing mode with shapes still
		// on the pad, they are written to the document first so they become erasable; leaving
		// erasing mode writes nothing.
		if (mFreedrawHandler.canErase()) {
			if (mFreedrawHandler.getShapes() == null) {
				eraserActionImpl();
			} else {
				WriteAsyncTaskUtils.doAsyncTaskJob(mActivity, null,
						new Runnable() {
					@Override
					public void run() {
						boolean val = !mFreedrawHandler
								.isErasingMode();
						if (val) {
							mFreedrawHandler
									.insertShape(mActivity);
						}
					}
				}, new Runnable() {
					@Override
					public void run() {
						eraserActionImpl();
					}
				});
			}
		}
	}

	/**
	 * Toggles erasing. Turning it on also stops drawing, swaps the pen and move icons, disables
	 * control 6, sets event controller mode 0 and draw mode 1. Turning it off only resets the
	 * controller mode, and drawing stays off until pen mode is chosen again.
	 */
	final void eraserActionImpl() {
		boolean val = !mFreedrawHandler.isErasingMode();
		mFreedrawHandler.setErasingMode(val);
		changeEraserIcon(val);
		if (val) {
			mFreedrawHandler.setDrawingMode(false);
			changePenIcon(false);
			changeMoveIcon(true);
			setEnable(6, false);
			WriteView wView = mActivity.getWriteView();
			mActivity.getEventController().setMode((byte) 0,
					mEventHandler);
			wView.setContentDrawMode(1);
		} else {
			mActivity.getEventController().setMode((byte) 0,
					mEventHandler);
		}
		// Pad shapes are dropped in both directions; when entering erasing mode, eraserAction has
		// already written them.
		mFreedrawHandler.removeAllShape();
		updateControls(false);
	}

	/**
	 * true selects drawing, with event controller mode 1 and draw mode 6; false selects moving,
	 * with mode 0 and draw mode 1. Erasing is turned off either way, and control 4 follows
	 * canErase.
	 */
	final void changePenMode(boolean val) {
		mFreedrawHandler.setDrawingMode(val);
		changePenIcon(val);
		changeMoveIcon(!val);
		setEnable(6, val);
		WriteView wView = mActivity.getWriteView();
		if (val) {
			mFreedrawHandler.setErasingMode(false);
			changeEraserIcon(false);
			mActivity.getEventController().setMode((byte) 1,
					mEventHandler);
			wView.setContentDrawMode(6);
			SamsungUtils.setHoverIcon(wView, null);
			Log.d("PH", "FreedrawEventHandler.onGenericMotionEvent() : setHoverIcon : default");
		} else {
			mFreedrawHandler.setErasingMode(false);
			mActivity.getEventController().setMode((byte) 0,
					mEventHandler);
			wView.setContentDrawMode(1);
		}
		setEnable(4, mFreedrawHandler.canErase());
	}

	@Override
	public void eraserAllAction() {
		// Pending strokes are written and cleared before eraseAll runs, and postInvalidate
		// requests a redraw that works from any thread.
		mFreedrawHandler.insertShape(mActivity);
		mFreedrawHandler.removeAllShape();
		if (mFreedrawHandler.canEraseAll()) {
			mFreedrawHandler.eraseAll();
		}
		updateControls(false);

		WritePlusView writeView = mActivity.getWriteView();
		writeView.setContentDrawMode(1);
		writeView.postInvalidate();
	}

	public void handOrPenAction() {
		// do nothing
	}

	@Override
	public void detectShapeAction() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(((AbstractWriteActivity) getActivity())
						.getApplicationContext());
		boolean shapeEnable = prefs.getBoolean(
				"write_pref_show_detect_shapes", false);

		// The icon and menu text show the new state before the toggle stores it: when true is
		// stored, both show false and false is stored.
		changeDetectShapeIcon(!shapeEnable);
		changeDetectShapeOptionMenuString(!shapeEnable);

		mFreedrawHandler.setToggleDetectMode(shapeEnable);
	}

	/**
	 * true refreshes the page arrows, 7 and 8. false refreshes undo 0, redo 1, eraser 4 and
	 * erase-all 5, plus the eraser icon while erasing.
	 */
	public void updateControls(boolean isNavigationMode) {
		if (isNavigationMode) {
			int currentPage = mActivity.getWriteInterface().getCurrentPage(
					mActivity.getDocId());
			setEnable(7, canPrev(currentPage));
			setEnable(8, canNext(currentPage));
		} else {
			setEnable(1, mFreedrawHandler.canRedo());
			setEnable(0, mFreedrawHandler.canUndo());
			if (mFreedrawHandler.isErasingMode()) {
				changeEraserIcon(mFreedrawHandler.canErase()); 
			}
			setEnable(4, mFreedrawHandler.canErase());
			setEnable(5, mFreedrawHandler.canEraseAll());
		}
	}

	@Override
	public void onPageChanged(int aPageNo) {
		// Uses the new page index directly instead of querying the document again.
		setEnable(7, canPrev(aPageNo));
		setEnable(8, canNext(aPageNo));
	}

	public InsertFreeDrawAction$FreedrawHandler getFreedrawHandler() {
		return mFreedrawHandler;
	}

	public InsertFreeDrawAction$FreedrawEventHandler getFreedrawEventHandler() {
		return mEventHandler;
	}

	@Override
	public void showPenStyleDialog() {
		// The pen performer is created once and reused, and it replaces the activity's performer
		// until endActionImpl restores mainActionPerformer.
		if (mPenActionPerformer == null) {
			// put action performer
			mPenActionPerformer = new InsertFreeDrawAction$FreeDrawActionPerformer(this, mActivity);
		}
		mActivity.setActionPerformer(mPenActionPerformer);
		super.showPenStyleDialog();
	}
	
	@Override
	public void openPenSPopup() {
		// Same performer swap as showPenStyleDialog, but done after the base popup has opened.
		super.openPenSPopup();
		if (mPenActionPerformer == null) {
			// put action performer
			mPenActionPerformer = 
					new InsertFreeDrawAction$FreeDrawActionPerformer(this, mActivity);
		}
		mActivity.setActionPerformer(mPenActionPerformer);
	}
	
	public void onNewIntent() {
		// Writes pending strokes and hands this session's markers to the activity as endActionImpl
		// does, but stays in free-draw mode.
		mFreedrawHandler.insertShape(mActivity);
		
		boolean modifyDone = false;
		
		for (Integer i : (Iterable<Integer>) undoableHistories) {
			mActivity.pushUndoableHistory(i);
			modifyDone = true;
		}
		
		for (Integer i : (Iterable<Integer>) redoableHistories) {
			mActivity.pushRedoableHistory(i);
			modifyDone = true;
		}
		
		undoableHistories = new ArrayStack();
		redoableHistories = new ArrayStack();
		// the handed-over edits are no longer the pad's to undo
		mFreedrawHandler.clearActionEdits();
		if (modifyDone) {
			DocumentSessionManager session = mActivity.getDocumentSessionManager();
			if (session != null) {
				session.setModified(true);
			}
		}
	}
}
