/*
 * Gathers every input the write view can deliver for one document: the gesture, double-tap and
 * pinch callbacks it inherits, plus raw touch, generic motion, mouse and key events. It also
 * covers lifecycle calls for pause, resume and destroy, and the engine's reports on filtering,
 * layout, paging, find and replace, undo and redo, edits, shapes and charts.
 */
package com.tf.thinkdroid.write.ni;

import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tf.thinkdroid.common.view.ViewEventListener;

/**
 * Receives the gestures and keys of the write view and the engine's events for one document.
 */
public interface WriteEventHandler extends ViewEventListener, GestureDetector.OnDoubleTapListener {

	/** Which part of a selection a touch holds. */
	enum SelectionState {
		/**
		 * SelectionHandler draws the left or right handle as held for ON_LEFT or ON_RIGHT.
		 * WriteContextMenuHandler hides its copy item for ON_SHAPE.
		 */
		NONE, ON_LEFT, ON_RIGHT, ON_CARET, ON_TABLE, ON_SHAPE, ON_CROP
	}

	boolean onTouchEvent(MotionEvent event);

	boolean onGenericMotionEvent(MotionEvent event);

	boolean onMouseEvent(MotionEvent event);

	boolean onKeyDown(int keyCode, KeyEvent event);

	boolean onKeyUp(int keyCode, KeyEvent event);

	boolean onKeyPreIme(int keyCode, KeyEvent event);

	boolean isIdle();

	void stopScroll();

	void onDestroy();

	void onPaused();

	void onResumed();

	void onDrawingCached();

	void onActionModeChanged(int docType, int actionMode);

	void onFilterStarted(int mode, int event);

	void onFiltering(int mode, int event);

	void onFilterEnded(int mode);

	void onLayoutStarted(int layoutMode);

	void onLayouting(int page, boolean changed);

	void onLayoutEnded(int totalPage, int layoutMode);

	void onPageChanged(int page);

	void onFindStarted(int totalPage);

	/**
	 * These are the same two counts that FindContext.onFinished takes; that class keeps the hit
	 * count, and its previous and next buttons do nothing while the count is 0.
	 */
	void onFindFinished(int totalCount, int hitCount);

	void onReplaceStarted();

	void onReplaceFinished(int totalCount, int hitCount);

	void onPositionSelected();

	void onUndoRedo(boolean undo, int count);

	void onDocumentModified();

	void onPasted();

	void onHyperlinkRemoved();

	void onShapeChanged(int storyIndex, int shapeIndex);

	void onShapeSelected(int storyIndex, int shapeIndex);

	void onShapeInserted(int storyIndex, int shapeIndex);

	void onShapeGrouped(int storyIndex, int shapeIndex);

	void onShapeUngrouped(int storyIndex, int shapeIndex);

	void onChartInserted(int docType, int shapeId);

	void onChartCloned(int docType, int shapeId);
}
