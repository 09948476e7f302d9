/*
 * Routes the view's gesture, key, layout, search, shape and lifecycle callbacks to one active
 * event handler. That handler is either the normal view handler or a handler supplied for mode 1.
 * A composite gesture detector built on this controller feeds its gesture callbacks back into it.
 * A touch first reaches the scroll view, then free-draw erasing, then the gesture detector, and
 * only then the active handler. The time of the last pinch end gates flings, and flags are kept
 * from the layout and filter callbacks.
 */
package com.tf.thinkdroid.write.ni.viewer;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.tf.thinkdroid.common.view.CompositeGestureDetector;
import com.tf.thinkdroid.write.ni.WriteDocument;
import com.tf.thinkdroid.write.ni.WriteEventHandler;
import com.tf.thinkdroid.write.ni.WriteInterface;
import com.tf.thinkdroid.write.ni.view.IWriteView;
import com.tf.thinkdroid.write.ni.view.WritePreviewEventHandler;
import com.tf.thinkdroid.write.ni.view.WritePreviewView;
import com.tf.thinkdroid.write.ni.view.WriteScrollView;
import com.tf.thinkdroid.write.ni.view.WriteView;
import com.tf.thinkdroid.write.ni.viewer.action.InsertFreeDrawAction;
import com.tf.thinkdroid.write.ni.viewer.action.InsertFreeDrawAction$FreedrawHandler;

public class WriteEventController implements WriteEventHandler {

	/**
	 * Milliseconds after a pinch ends during which flings are swallowed instead of forwarded.
	 */
	protected static final long SCALE_TIMEOUT = 300;

	private CompositeGestureDetector gestureDetector;
	
	/** get the current action mode */
	public byte getMode() {
		return mode;
	}

	/**
	 * Wall-clock time of the last onScaleEnd. It is zero before any pinch, so the first fling
	 * always passes the timeout check.
	 */
	protected long lastScaleTime;

	/** set the action mode */
	public void setMode(byte mode, WriteEventHandler eventHandler) {
		this.mode = mode;
		if (mode == 1) {
			activeEventHandler = eventHandler;
		} else {
			activeEventHandler = viewEventHandler;
		}
	}
	
	/**
	 * Set when a filter pass ends; nothing in this class clears it.
	 */
	private boolean filtered;
	/** check is idle state */
	@Override
	public boolean isIdle() {
		return activeEventHandler.isIdle();
	}

	/**
	 * Receives the forwarded callbacks. It starts as the view handler and changes through setMode
	 * or in onTouchEvent.
	 */
	private WriteEventHandler activeEventHandler;
	private WriteViewPlusEventHandler viewEventHandler;
	/**
	 * Built in the constructor. When it is active, onTouchEvent hands control back to the view
	 * handler on a finger-up.
	 */
	private WritePreviewEventHandler previewEventHandler;

	/**
	 * True from onLayoutEnded until the next onLayoutStarted.
	 */
	private boolean layouted;
	private WritePreviewView previewView;

	/** The current action mode */
	private byte mode = 0;

	/**
	 * Registers itself as the view's event handler and points the preview view at the same
	 * interface and document before the handlers are built. The view handler also listens for
	 * action mode changes and is active at start.
	 */
	public WriteEventController(final WriteInterface writeInterface, final WriteDocument document, final WriteViewPlusActivity activity,
			final IWriteView writeView, WriteScrollView scrollView, WritePreviewView previewView) {
		writeView.setWriteEventHandler(this);
		
		previewView.writeInterface = writeInterface;
		previewView.document = document;
		gestureDetector = new CompositeGestureDetector(activity, this);
		this.previewView = previewView;
		writeScrollView = scrollView;
		viewEventHandler = new WriteViewPlusEventHandler(writeInterface, document, activity, writeView);
		activity.addActionModeChangeListener(viewEventHandler);

		previewEventHandler = new WritePreviewEventHandler(writeInterface, document, previewView);
		activeEventHandler = viewEventHandler;
		mWriteActivity = activity;
	}
	
	WriteViewPlusActivity mWriteActivity;

	/**
	 * @return the activeEventHandler
	 */
	public WriteEventHandler getActiveEventHandler() {
		return activeEventHandler;
	}

	/**
	 * Returns true if scale is timed out.
	 */
	public boolean isScaleTimeOut() {
		// Example: after a pinch ends at t=1000, a fling at t=1200 gets false here and one at
		// t=1300 gets true.
		long now = System.currentTimeMillis();
		return now - lastScaleTime >= SCALE_TIMEOUT;
	}
	
	private WriteScrollView writeScrollView = null;

	@Override
	public void onActionModeChanged(int old, int now) {
		activeEventHandler.onActionModeChanged(old, now);
	}

	@Override
	public void onChartCloned(int type, int newChartIdx) {
		activeEventHandler.onChartInserted(type, newChartIdx);
	}

	@Override
	public void onChartInserted(int type, int newChartIdx) {
		activeEventHandler.onChartInserted(type, newChartIdx);
	}

	@Override
	public void onDestroy() {
		activeEventHandler.onDestroy();
	}

	@Override
	public void onDocumentModified() {
		activeEventHandler.onDocumentModified();
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return activeEventHandler.onDoubleTap(e);
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Long press is switched off while the second press of a double tap is down; every
			// other action switches it back on.
			gestureDetector.setLongPressEnabled(false);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			gestureDetector.setLongPressEnabled(true);
			break;
		default:
			gestureDetector.setLongPressEnabled(true);
			break;
		}
		return activeEventHandler.onDoubleTapEvent(ev);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return activeEventHandler.onDown(e);
	}

	@Override
	public void onDrawingCached() {
		activeEventHandler.onDrawingCached();
	}

	@Override
	public void onFilterEnded(int filter) {
		filtered = true;
		activeEventHandler.onFilterEnded(filter);
	}

	@Override
	public void onFilterStarted(int totalPage, int currentPage) {
		activeEventHandler.onFilterStarted(totalPage, currentPage);
	}

	@Override
	public void onFiltering(int filteredPage, int currentPage) {
		activeEventHandler.onFiltering(filteredPage, currentPage);
	}
	
	@Override
	public void onFindFinished(int result, int command) {
		activeEventHandler.onFindFinished(result, command);
	}

	@Override
	public void onFindStarted(int command) {
		activeEventHandler.onFindStarted(command);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean handled = false;

		// Outside the timeout the fling goes to the active handler. Inside it, the fling is
		// swallowed: a redraw in content draw mode 1 is posted to the activity's handler, skipped
		// if the activity is finishing or destroyed, and the event is still reported as handled.
		if (isScaleTimeOut()) {
			handled = activeEventHandler.onFling(e1, e2, velocityX, velocityY);
		} else {
			mWriteActivity.getHandler().post(new Runnable() {
				@Override
				public void run() {
					if (!mWriteActivity.isFinishing() && !mWriteActivity.isDestroyed()) {
						WriteView view = mWriteActivity.getWriteView();
						view.setContentDrawMode(1);
						view.postInvalidate();
					}
				}
			});
			handled = true;
		}

		return handled;
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return activeEventHandler.onGenericMotionEvent(event);
	}

	@Override
	public void onHyperlinkRemoved() {
		activeEventHandler.onHyperlinkRemoved();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return activeEventHandler.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyPreIme(int paramInt, KeyEvent paramKeyEvent) {
		// Key events before the IME are not forwarded and are always reported as unhandled.
		return false;
	}

	@Override
	public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent) {
		return activeEventHandler.onKeyUp(paramInt, paramKeyEvent);
	}

	@Override
	public void onLayoutEnded(int r, int c) {
		// The layout flag is set before forwarding, so the handler already sees the finished
		// state.
		layouted = true;
		activeEventHandler.onLayoutEnded(r, c);
	}

	@Override
	public void onLayoutStarted(int c) {
		layouted = false;
		activeEventHandler.onLayoutStarted(c);
	}

	@Override
	public void onLayouting(int r, boolean c) {
		activeEventHandler.onLayouting(r, c);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if (filtered && layouted) {
		}
		activeEventHandler.onLongPress(e);
	}

	@Override
	public boolean onMouseEvent(MotionEvent motionEvent) {
		return activeEventHandler.onMouseEvent(motionEvent);
	}

	@Override
	public void onPageChanged(int position) {
		activeEventHandler.onPageChanged(position);
	}

	@Override
	public void onPasted() {
		activeEventHandler.onPasted();
	}

	@Override
	public void onPaused() {
		activeEventHandler.onPaused();
	}

	@Override
	public void onPositionSelected() {
		activeEventHandler.onPositionSelected();
	}

	@Override
	public void onReplaceFinished(int replaced, int remainded) {
		activeEventHandler.onReplaceFinished(replaced, remainded);
	}

	@Override
	public void onReplaceStarted() {
		activeEventHandler.onReplaceStarted();
	}

	@Override
	public void onResumed() {
		activeEventHandler.onResumed();
	}

	@Override
	public boolean onScale(ScaleGestureDetector d) {
		return activeEventHandler.onScale(d);
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector d) {
		return activeEventHandler.onScaleBegin(d);
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector d) {
		// The time is recorded before forwarding, so a fling that arrives right after the pinch
		// sees the new value.
		lastScaleTime = System.currentTimeMillis();
		activeEventHandler.onScaleEnd(d);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return activeEventHandler.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public void onShapeChanged(int type, int oldShapeIdx) {
		activeEventHandler.onShapeChanged(type, oldShapeIdx);
	}

	@Override
	public void onShapeGrouped(int group, int shapes) {
		activeEventHandler.onShapeGrouped(group, shapes);
	}

	@Override
	public void onShapeInserted(int type, int newShapeIdx) {
		activeEventHandler.onShapeInserted(type, newShapeIdx);
	}

	@Override
	public void onShapeSelected(int start, int end) {
		activeEventHandler.onShapeSelected(start, end);
	}

	@Override
	public void onShapeUngrouped(int group, int shapes) {
		activeEventHandler.onShapeUngrouped(group, shapes);
	}

	@Override
	public void onShowPress(MotionEvent e) {
		activeEventHandler.onShowPress(e);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return activeEventHandler.onSingleTapConfirmed(e);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		WriteView writeView = mWriteActivity.getWriteView();
		// In free-draw erase mode, a tap removes the scribble shape under the event and redraws in
		// content draw mode 1. The tap is still forwarded to the active handler afterwards.
		if (writeView != null && writeView.isFreedrawMode()) {

			InsertFreeDrawAction action = mWriteActivity.getInsertFreeDrawAction();
			if (action != null) {

				InsertFreeDrawAction$FreedrawHandler freedrawHandler = action.getFreedrawHandler();
				if (freedrawHandler != null && freedrawHandler.isErasingMode()) {
					freedrawHandler.removeScribbleShape(e);
					writeView.setContentDrawMode(1);
					writeView.invalidate();
				}
			}
		}
		return activeEventHandler.onSingleTapUp(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// The scroll view sees each touch first; if it consumes the touch, nothing else receives
		// it.
		if (writeScrollView.onTouchEvent(ev)) {
			return true;
		}

		WriteView writeView = mWriteActivity.getWriteView();
		if (writeView != null && writeView.isFreedrawMode()) {

			InsertFreeDrawAction action = mWriteActivity.getInsertFreeDrawAction();
			if (action != null) {

				InsertFreeDrawAction$FreedrawHandler freedrawHandler = action.getFreedrawHandler();
				
				if (freedrawHandler != null) {
					// Only the down of a touch in erase mode is passed to the free-draw handler
					// here, and only when the action also has a free-draw event handler.
					if (ev.getAction() == MotionEvent.ACTION_DOWN && freedrawHandler.isErasingMode() && action.getFreedrawEventHandler() != null) {
						freedrawHandler.onTouch(ev);
					
						writeView.setContentDrawMode(1);
						writeView.invalidate();
					}
				}
			}
		}
		
		// A finger-up reaches the view handler before the gesture detector, so the handler sees it
		// even if the detector consumes it. If the detector does not, the view handler receives
		// the same up again below.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (activeEventHandler == viewEventHandler) {
				activeEventHandler.onTouchEvent(ev);
			}
		}

		// Events consumed by the detector go no further; its callbacks come back through the
		// gesture methods of this class.
		if (gestureDetector.onTouchEvent(ev)) {
			return true;
		}

		boolean handled = activeEventHandler.onTouchEvent(ev);

		// After a finger-up taken by the preview handler, control returns to the view handler,
		// which is also given that up event.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (activeEventHandler == previewEventHandler) {
				activeEventHandler = viewEventHandler;
				activeEventHandler.onTouchEvent(ev);
			}
		}
		return handled;
	}

	@Override
	public void onUndoRedo(boolean undo, int record) {
		activeEventHandler.onUndoRedo(undo, record);
	}

	/**
	 * Goes to the view handler whichever handler is active, as do the fitted-zoom accessors below.
	 */
	public void setCallUndoRedo(boolean call) {
		viewEventHandler.setCallUndoRedo(call);
	}

	@Override
	public void stopScroll() {
		activeEventHandler.stopScroll();
	}
	
	public boolean isFittedZoomStatus() {
		return viewEventHandler.isFittedZoomStatus();
	}
	
	public void setFittedZoomStatus(boolean isFittedZoomStatus) {
		viewEventHandler.setFittedZoomStatus(isFittedZoomStatus);
	}
}
