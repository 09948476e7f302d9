/*
 * Turns touch, mouse, key, hover and pinch input on the document view into WriteInterface calls,
 * and passes engine callbacks to the activity on the UI thread. A byte state coordinates gestures:
 * onScroll sets 1, the fling paths set 2, onDown turns 2 into 3, and onScaleBegin sets 4, which
 * blocks panning and flinging until onScaleEnd restores the earlier value. onDown posts a delayed
 * drag-and-drop message, which MessageCallback turns into startDrag unless a later event removes
 * it. Selection handles are hit-tested on down, dragged in onScroll and auto-scrolled near the
 * edges, while fittedZoomContext holds what a double tap switches between.
 */
package com.tf.thinkdroid.write.ni.viewer;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.tf.common.util.TwipConverter;
import com.tf.ni.Bounds;
import com.tf.ni.HyperlinkInfo;
import com.tf.ni.Position;
import com.tf.ni.Range;
import com.tf.thinkdroid.common.util.ActivityUtils;
import com.tf.thinkdroid.common.util.DensityUtil;
import com.tf.thinkdroid.common.util.WlanPrompt;
import com.tf.thinkdroid.common.util.samsung.SamsungUtils;
import com.tf.thinkdroid.common.util.samsung.SamsungUtils.SPenHoverFlingEndedListener;
import com.tf.thinkdroid.common.util.samsung.SamsungUtils.SPenHoverFlingListener;
import com.tf.thinkdroid.common.view.ViewEventListener;
import com.tf.thinkdroid.common.widget.DragShadowBuilder;
import com.tf.thinkdroid.write.ni.WriteDocument;
import com.tf.thinkdroid.write.ni.WriteEventHandler;
import com.tf.thinkdroid.write.ni.WriteEventHandler.SelectionState;
import com.tf.thinkdroid.write.ni.WriteInterface;
import com.tf.thinkdroid.write.ni.ui.IWriteStatusManager;
import com.tf.thinkdroid.write.ni.ui.IWriteUIManager;
import com.tf.thinkdroid.write.ni.ui.SelectionHandler;
import com.tf.thinkdroid.write.ni.ui.ShapeInfo;
import com.tf.thinkdroid.write.ni.ui.WriteContextMenuHandler;
import com.tf.thinkdroid.write.ni.util.WriteClipboardUtils;
import com.tf.thinkdroid.write.ni.util.WriteUtils;
import com.tf.thinkdroid.write.ni.view.IPageChangedListener;
import com.tf.thinkdroid.write.ni.view.IWriteView;
import com.tf.thinkdroid.write.ni.view.WriteScrollView;
import com.tf.thinkdroid.write.ni.view.WriteScrollView.FastScrollListener;
import com.tf.thinkdroid.write.ni.view.WriteView;
import com.tf.thinkdroid.write.ni.widget.ViewerShapeSelectionHandler;
import com.tf.write.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WriteViewPlusEventHandler implements GestureDetector.OnDoubleTapListener,
		ViewEventListener, WriteEventHandler, FastScrollListener {
	/**
	 * Set to 0 on each onDown and to 1 by the first onScroll. It is passed as the type argument to
	 * moveSelectionHandler, and onUp reads it.
	 */
	protected int mSelectionEvent;
	protected boolean mSelectionConfirmed;
	protected boolean mMouseLeftPressed;
	protected int mSelectionTouchSlop;
	protected SelectionState mSelectionState = SelectionState.NONE;
	/**
	 * Vertical distance from the touch to the middle of the hit handle's bounds, stored at hit
	 * time and subtracted from later touch Y values so the handle keeps its offset from the
	 * finger.
	 */
	protected float mAdvancedSelectionOffset;
	/**
	 * Press point with integer-truncated values from onDown. SmoothScroller.fling uses it as the
	 * fling origin, and onLongPress and onSingleTapConfirmed select at it.
	 */
	float pressedX, pressedY;
	private static final String TAG = "WriteViewPlusEventHandler";
	private static final boolean DEBUG = true;
	protected byte state;
	/**
	 * Keeps the state from before a pinch so that onScaleEnd can restore it.
	 */
	protected byte prevState;

	Dialog progressDialog;
	public static final int MESSAGE_DRAGNDROP = 0;

	/**
	 * Milliseconds after onDown before MESSAGE_DRAGNDROP fires, unless a non-move touch, a handle
	 * drag, a long-press selection or a double tap removes it first.
	 */
	public static final int DRAGNDROP_LONGPRESS_TIMEOUT = 1000;
	public static final int DRAGNDROP_VIBRATOR_DURATION = 20;
	int totalPage;
	protected Handler mMessageHandler;
	protected WriteInterface writeInterface;
	protected WriteDocument document;
	protected WriteView view;
	private Bounds contentBounds;
	SmoothScroller scroller;

	/**
	 * Raw list; onPageChanged casts each entry to IPageChangedListener, so any other element type
	 * throws ClassCastException there.
	 */
	private List pageChangeListenerList;
	/**
	 * Scratch rectangle shared by the wheel, hover and auto-scroll code. Each use fills it before
	 * reading it.
	 */
	private Rect mBounds;
	private PowerManager.WakeLock wakeLock;
	
	/**
	 * Untruncated onDown coordinates. startDrag hit-tests the touched shape or table handler with
	 * them.
	 */
	private float pressed_X;
	private float pressed_Y;
	protected IWriteUIManager mWriteUIManager;
	protected IWriteStatusManager mWriteStatusManager;

	@Override
	public void onLayoutEnded(int totalPage, final int layoutMode) {
		// Only layoutMode 1 stores the page count, and only that mode shows the page toast in the
		// delayed task below.
		if(layoutMode == 1) {
			this.totalPage = totalPage;
			document.setTotalPageCount(totalPage);
		}
		if(!activity.isDocOpened()) {
			activity.setDocOpened(true);
		}
			// The first finished layout after init schedules a one-time setup 100 ms later on the
			// activity handler. The setup shows the page toast, makes the view visible, runs
			// checkNativeView and saves the current zoom as fittedZoomContext.prevZoom for the
			// first double tap.
			if (!mIsInit) {
				mIsInit = true;
				activity.getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (activity.isFinishing()) {
							return;
						}
						final DocumentSessionManager documentSessionManager = activity
								.getDocumentSessionManager();

						boolean isModified = documentSessionManager != null
								&& documentSessionManager.isModified();
						boolean isModeTextBox = activity.getActionMode() == 3;
						// No toast is shown after undo/redo layout, for a modified session, or in
						// action mode 3. The undo/redo flag is cleared afterwards in every case.
						if (layoutMode == 1
								&& !mIsLayoutingByUndoRedo
								&& !isModified 
								&& !isModeTextBox) {
							activity.getWriteUIManager()
									.showPageToastMessage(
											WriteViewPlusEventHandler.this.totalPage,
											writeInterface
													.getCurrentPage(document
															.getDocId()));
						}

						mIsLayoutingByUndoRedo = false;
						updateUI(null);
						view.setVisibility(View.VISIBLE);

						writeInterface.getFittedZoomAtScreen(document
								.getDocId());
						activity.setShowZoomToastState(false);
						checkNativeView();

						fittedZoomContext.prevZoom = writeInterface
								.getZoom(document);
					}
				}, 100);
			}
		// Clears the flag set by onLayoutStarted if no onLayouting call used it up.
		if (layoutStarted)
			layoutStarted = false;
	}

	/**
	 * Finger span at onScaleBegin; onScale divides the current span by it to get the scale ratio.
	 */
	private float distanceOnPinch;
	/**
	 * Smallest zoom change onScale acts on, set in init to screen width / 360000; e.g. 1080 px
	 * gives 0.003.
	 */
	private float ignorableZoom;
	private float startZoomFactor;
	/**
	 * Last zoom applied by onScale. onScale compares it with ignorableZoom, and onScaleEnd
	 * compares it with startZoomFactor.
	 */
	private float prevZoomFactor;
	private Position zoomPos;
	/**
	 * Document point under the pinch focus, in unzoomed twips. It stays fixed for the whole pinch
	 * so the content under the fingers does not drift.
	 */
	private float absTwipX;
	private float absTwipY;
	private float pivotX;
	private float pivotY;
	/**
	 * False while a fling frame runs. A touch cancel and onFlingEnded set it back to true, and
	 * isIdle reports it.
	 */
	protected boolean idle;
	private boolean layoutStarted;
	/**
	 * Time of the last onFling start; onDrawingCached uses it to estimate how much fling time is
	 * left.
	 */
	private long scrollStartTime;

	protected boolean onMouseWheelEvent(MotionEvent event) {
		mShapeSelectionHandler.setVisibleShapeSelection(false);
		// Only pointer-class sources are handled; any other source returns false.
		if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
			// Ctrl plus wheel zooms around the centre by 0.1 for each event, and a negative
			// AXIS_VSCROLL lowers the zoom, e.g. 1.0 becomes 0.9.
			if (WriteUtils.ctrlPressed(event)) {
				float newZoom = writeInterface.getZoom(document);
				if (event.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f) {
					newZoom = (float) (newZoom - 0.1);
				} else {
					newZoom = (float) (newZoom + 0.1);
				}

				WriteUtils.changeZoomOnCenter(activity, newZoom);
			} else {
				// Without Ctrl, the wheel starts a fling at half the display height, or half the
				// width with Shift held, e.g. 960 for a 1920 px tall display. The sign follows the
				// wheel direction, and state 2 lets onFlingEnded reset the state later.
				activity.getWindowManager().getDefaultDisplay()
						.getRectSize(mBounds);
				// SmoothScroller.fling starts from this pressed point.
				setPressedX(event.getX());
				setPressedY(event.getY());
				state = 2;

				mContextMenuHandler.dismissContextMenu();
				if (event.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f) {
					if (WriteUtils.shiftPressed(event)) {
						scroller.fling(-mBounds.width() / 2, 0); // fling left
					} else {
						scroller.fling(0, -(mBounds.height() / 2)); // fling up
					}
				} else {
					if (WriteUtils.shiftPressed(event)) {
						scroller.fling(mBounds.width() / 2, 0); // fling right
					} else {
						scroller.fling(0, mBounds.height() / 2); // fling down
					}
				}
			}

			return true;
		}
		return false;
	}

	protected boolean onMouseRightEvent(MotionEvent event) {
		return false;
	}

	boolean mIsLayoutingByUndoRedo;
	/**
	 * Each hover onFling call flips it, so only every other call starts a scroller fling. The
	 * hover fling-ended listener clears it.
	 */
	boolean mFlingFlag;
	/**
	 * While true, onFlingEnded does nothing; the hover fling-ended listener clears it.
	 */
	boolean mIsHoverFling;

	/**
	 * Parameter typed as AbstractWriteActivity and cast to WriteViewPlusActivity in the
	 * constructor, so any other subclass throws ClassCastException there.
	 */
	WriteViewPlusActivity activity;
	private WriteContextMenuHandler mContextMenuHandler;
	protected ViewerShapeSelectionHandler mShapeSelectionHandler;
	private SelectionHandler mSelectionHandler;

	@Override
	public boolean isIdle() {
		return idle;
	}

	public WriteViewPlusEventHandler(WriteInterface writeInterface,
			WriteDocument document, AbstractWriteActivity activity,
			IWriteView view) {
		this.writeInterface = writeInterface;
		this.document = document;
		this.view = (WriteView) view;
		this.activity = (WriteViewPlusActivity) activity;
		
		// The UI managers, context menu and selection handlers are fetched once and cached. init
		// runs last because the SmoothScroller it builds posts frames to the view field set above.
		this.mWriteUIManager = this.activity.getWriteUIManager();
		this.mWriteStatusManager = this.activity.getWriteStatusManager();
		this.mContextMenuHandler = (WriteContextMenuHandler)this.mWriteUIManager.getContextMenuHandler();
		this.mShapeSelectionHandler = this.view.getShapeSelectionHandler();
		this.mSelectionHandler = this.view.getSelectionHandler();
		
		init(activity);

	}

	private void init(Activity activity) {
		// Arms the one-time setup in onLayoutEnded again.
		mIsInit = false;

		createMessageHandler();

		// Both slops scale with screen density, e.g. 110 and 60 px at density 2.0. mTouchSlop pads
		// the handle hit boxes in onDown and hitSelectionHandlerWhenOnDown.
		mSelectionTouchSlop = Math.round(55.0f * activity.getResources().getDisplayMetrics().density);
		mTouchSlop = Math.round(30.0f * activity.getResources().getDisplayMetrics().density);
		zoomPos = new Position();
		contentBounds = new Bounds();

		// scaling gesture를 하는 중간 값에 대해서는 수행하지 않기 위해 zoom factor에서 일정 값 이하의 변화에
		// 대해서는 무시하기 위한 값으로 사용.
		ignorableZoom = activity.getResources().getDisplayMetrics().widthPixels / (float) (90 * 4000);
		Log.d(TAG, "ignorableZoom = " + ignorableZoom);
		scroller = new SmoothScroller(this, view);

		pageChangeListenerList = new ArrayList();
		mBounds = new Rect();

		// Acquired in onFilterStarted and released in onFilterEnded and onDestroy.
		wakeLock = DensityUtil.createWakeLock(activity, "Document filter lock");

		// The end of a hover fling only clears the two hover flags. While mIsHoverFling was set,
		// the usual end work in onFlingEnded was skipped.
		mSPenHoverFlingEndedListener = new SPenHoverFlingEndedListener() {

			@Override
			public void onFlingEnded() {

				mIsHoverFling = false;
				mFlingFlag = false;
			}
		};

		mSPenHoverFlingListener = new SPenHoverFlingListener() {
			// Checks whether the document can still move in the hover direction. dx and dy become
			// one-unit steps of opposite sign, moveBy tries the step, and if it moved, the same
			// step is undone so the position stays the same. With no document or engine the result
			// is true.
			@Override
			public boolean isMoreScroll(float dx, float dy) {

				if (dx > 0) {
					dx = -1;
				} else if (dx < 0) {
					dx = 1;
				}

				if (dy > 0) {
					dy = -1;
				} else if (dy < 0) {
					dy = 1;
				}

				boolean isMove = true;
				if (document != null && writeInterface != null) {
					isMove = writeInterface.moveBy(document, dx, dy);

					if (isMove) {
						writeInterface.moveBy(document, -dx, -dy);
					}
				}
				return isMove;
			}

			// Calls alternate: one starts a fling from the hover velocity rounded as (int)(v +
			// 0.5), e.g. 12.6 gives 13, and the next only clears mFlingFlag. Any running fling is
			// stopped first.
			@Override
			public void onFling(float velX, float velY) {

				mIsHoverFling = true;

				if (!mFlingFlag) {
					mFlingFlag = true;
					state = 2;
					scroller.stop();
					scroller.fling((int) (velX + 0.5f), (int) (velY + 0.5f));
					view.setContentDrawMode(2);

				} else {
					mFlingFlag = false;
				}
			}
		};
	}

	@Override
	public void onLayoutStarted(int layoutMode) {
		layoutStarted = true;
	}

	@Override
	public void onLayouting(final int page, boolean mIsChanged) {
		// The first progress call after onLayoutStarted always redraws; later calls redraw only
		// when the engine reports a change.
		if (layoutStarted) {
			layoutStarted = false;
			view.postInvalidate();
		} else if (mIsChanged) {
			view.postInvalidate();
		}

		final DocumentSessionManager documentSessionManager = activity
				.getDocumentSessionManager();
		boolean isOpened = activity.isDocOpened();
		boolean isModified = documentSessionManager != null
				&& documentSessionManager.isModified();
		boolean isModeTextBox = activity.getActionMode() == 3;
		// Until onLayoutEnded marks the document opened, each progress call shows a page toast
		// through runOnUiThread with the page received here and the engine's current page.
		// Modified sessions and action mode 3 are excepted.
		if (!isOpened && !isModified && !isModeTextBox) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					final IWriteUIManager uiManager = activity
							.getWriteUIManager();
					int curPage = writeInterface.getCurrentPage(document
							.getDocId());
					uiManager.showPageToastMessage(page, curPage);
				}
			});
		}
	}

	protected void createMessageHandler() {
		// The handler is bound to the main looper, so MessageCallback and startDrag run on the UI
		// thread.
		mMessageHandler = new Handler(Looper.getMainLooper(),
				new MessageCallback(this));
	}

	final void checkNativeView() {
		// The ready flag is set before posting, so repeated calls queue onOpenCompleted only once
		// while the flag stays set. The posted task skips the call if the activity is gone by
		// then.
		if (!activity.isReadyNativeView()) {
			activity.setReadyNativeView(true);
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if (activity == null || activity.isFinishing()
							|| activity.isDestroyed()) {
						return;
					}
					onOpenCompleted();
				}
			});
		}
	}

	protected void onOpenCompleted() {
		// Checked only when assertions are enabled; it states that this runs on the main thread.
		assert (Thread.currentThread() == Looper.getMainLooper().getThread());
		adjustScrollAfterOpened();
	}

	protected void adjustScrollAfterOpened() {
		final AbstractWriteActivity activity = this.activity;
		WriteInterface writeInterface = this.writeInterface;
		final Bounds bounds = new Bounds();
		writeInterface.getPageBounds(activity.getDocId(), 0, bounds);
		final float screenWidth;
		final float screenHeight;
		final float fitToWidth;
		float fitToPage;
		float zoom;

		final int[] screenSize = DensityUtil.getScreenSize(activity);
		screenWidth = screenSize[0];
		screenHeight = screenSize[1];
		// Fit-to-width zoom is the screen width in twips divided by page 0's width plus its left
		// margin on each side. E.g. a screen of 12000 twips with left 1000 and width 10000 gives
		// 12000 / 12000 = 1.0.
		fitToWidth = TwipConverter.pixelToTwip(screenWidth) / (bounds.left * 2 + bounds.getWidth());
		zoom = fitToWidth;

		DocumentSessionManager documentSessionManager = activity.getDocumentSessionManager();
		// For a new file on a portrait screen, the screen height over the same width is used
		// instead, which gives a larger zoom. The fitted status is set false for any new file;
		// other documents keep fit-to-width and are marked fitted.
		if (documentSessionManager != null && documentSessionManager.isNewFile()) {
			if (screenHeight > screenWidth) {
				fitToPage = TwipConverter.pixelToTwip(screenHeight) / (bounds.left * 2 + bounds.getWidth());
				zoom = fitToPage;
			}
			writeInterface.changeZoom(activity, zoom);
			activity.setFittedZoomStatus(false);
		} else {
			writeInterface.changeZoom(activity, zoom);
			activity.setFittedZoomStatus(true);
		}

		WriteView writeView = view;
		writeView.setVisibility(View.VISIBLE);
	}

	private boolean handleNavigation(KeyEvent keyEvent) {
		float zoom = writeInterface.getZoom(document);
		int key = keyEvent.getKeyCode();
		boolean result = false;

		// Zooms are compared as floored whole percentages, e.g. 0.999 and 0.995 both give 99, so a
		// small drift still counts as fitted.
		int currentZoom = (int) Math.floor(zoom * 100);
		int fitzoom = (int) Math.floor(writeInterface
				.getFittedZoomAtScreen(document.getDocId()) * 100);

		// At fitted zoom, up and down change the page; at page 0, up stays on page 0 instead of
		// going to -1. Left and right only redraw here.
		if (fitzoom == currentZoom) {
			int index = writeInterface.getCurrentPage(activity.getDocId());
			switch (key) {
			case KeyEvent.KEYCODE_DPAD_UP: {
				if (index == 0)
					index += 1;
				writeInterface.changePage(activity.getDocId(), index - 1);
				break;
			}
			case KeyEvent.KEYCODE_DPAD_DOWN: {
				writeInterface.changePage(activity.getDocId(), index + 1);
				break;
			}
			}
			view.invalidate();
			result = true;
		} else {
			// Away from fitted zoom, the arrows pan by 50 in each direction through moveBy. Both
			// branches return true, so arrow keys are always consumed.
			switch (key) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				writeInterface.moveBy(document, -50, 0);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				writeInterface.moveBy(document, 50, 0);
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				writeInterface.moveBy(document, 0, -50);
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				writeInterface.moveBy(document, 0, 50);
				break;
			}

			view.invalidate();
			result = true;
		}

		return result;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = false;

		return handled;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent keyevent) {
		boolean handled = false;

		// Arrow keys are consumed here before any input method sees them, through the same
		// handleNavigation path as onKeyDown.
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			handled = handleNavigation(keyevent);
			break;
		}
		return handled;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			handled = handleNavigation(event);
			break;
		default:
			break;
		}

		return handled;
	}

	@Override
	public void onActionModeChanged(int docType, int actionmode) {
		// Mode 1 is the only mode that shows the caret handler and enables shape selection. Modes
		// 1 and 2 display the selection; mode 0 and unknown values hide everything. The caret is
		// hidden in every mode.
		switch (actionmode) {
		case 0:
			writeInterface.setDisplaySelection(document.getDocType(),
					document.getDocId(), false);
			writeInterface.setDisplayCaret(document.getDocType(),
					document.getDocId(), false);
			view.setCaretHandlerVisible(false);
			view.setUsedShapeSelection(false);
			break;
		case 1:
			writeInterface.setDisplaySelection(document.getDocType(),
					document.getDocId(), true);
			writeInterface.setDisplayCaret(document.getDocType(),
					document.getDocId(), false);
			view.setCaretHandlerVisible(true);
			view.setUsedShapeSelection(true);
			break;
		case 2:
			writeInterface.setDisplaySelection(document.getDocType(),
					document.getDocId(), true);
			writeInterface.setDisplayCaret(document.getDocType(),
					document.getDocId(), false);
			view.setCaretHandlerVisible(false);
			view.setUsedShapeSelection(false);
			break;
		default:
			writeInterface.setDisplaySelection(document.getDocType(),
					document.getDocId(), false);
			writeInterface.setDisplayCaret(document.getDocType(),
					document.getDocId(), false);
			view.setCaretHandlerVisible(false);
			view.setUsedShapeSelection(false);
			break;
		}
		view.invalidate();
	}

	/**
	 * True while the auto-scroll loop is scheduled. runAutoScroll clears it at the first or last
	 * line, and onUp and prepareAutoScroll clear it to end the loop.
	 */
	boolean mIsAutoScroll = false;
	private float mAutoScrollX;
	private float mAutoScrollY;
	private float mAutoScrollMove;
	/**
	 * The flag is checked when the runnable fires, so clearing it stops the loop without removing
	 * the callback.
	 */
	private final Runnable mAutoScrollRunnable = new Runnable() {
		@Override
		public void run() {
			if (mIsAutoScroll) {
				runAutoScroll();
			}
		}
	};

	/**
	 * Reapplies the handle at the latest touch position, scrolls by move, then repeats every
	 * 100 ms while mIsAutoScroll stays true. A call while it runs only updates the position and
	 * move. onUp clears the flag, and so does prepareAutoScroll once the touch leaves the edge
	 * zones.
	 */
	final void autoScroll(final MotionEvent event, final float move) {
		mAutoScrollX = event.getX();
		mAutoScrollY = event.getY();
		mAutoScrollMove = move;
		if (!mIsAutoScroll) {
			mIsAutoScroll = true;
			runAutoScroll();
		}
	}

	private void runAutoScroll() {
		final float move = mAutoScrollMove;
		int docId = activity.getDocId();
		// The handle drag is applied again at the stored touch point before scrolling, so the
		// selection grows into the content scrolled in on the previous step.
		writeInterface
				.moveSelectionHandler(
						docId,
						mAutoScrollX,
						mAutoScrollY - mAdvancedSelectionOffset,
						mSelectionEvent,
						mSelectionState == SelectionState.ON_LEFT ? true :
								false);

		// A positive move stops once isTopLastLine reports true, and a negative move once
		// isTopFirstLine does. A zero move never stops here.
		if (move > 0) {
			if (writeInterface.isTopLastLine(docId)) {
				mIsAutoScroll = false;
				return;
			}
		} else if (move < 0) {
			if (writeInterface.isTopFirstLine(docId)) {
				mIsAutoScroll = false;
				return;
			}
		}

		writeInterface.moveBy(activity, 0.0f, move);

		view.postInvalidate();
		// Removing the callback before posting keeps at most one run pending, even when autoScroll
		// and the runnable overlap.
		activity.getHandler().removeCallbacks(mAutoScrollRunnable);
		activity.getHandler().postDelayed(mAutoScrollRunnable, 100);
	}

	@Override
	public boolean onMouseEvent(MotionEvent event) {

		// Two action codes go to onMouseRightEvent and one to onMouseWheelEvent; every other
		// action returns false.
		switch (event.getAction()) {
		case 2147483646:
		case Integer.MAX_VALUE:
			return onMouseRightEvent(event);
		case 2147483645:
			return onMouseWheelEvent(event);

		}
		return false;
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		boolean isFreeDraw = activity.getWriteView().isFreedrawMode();

		boolean isViewMode = activity.getActionMode() == 0;
		int selType = writeInterface.getSelectionType(activity.getDocId());

		// Hover scrolling works only for selection types 0 and 6, in free-draw mode, or in action
		// mode 0. Otherwise a hover enter just clears the hover icon.
		if (selType == 0 || selType == 6 || isFreeDraw
				|| isViewMode) {
			WriteUtils.getVisibleBounds(view, mBounds);
			// The visible rectangle is moved to start at 0,0. Its top moves below a shown action
			// bar when not in full screen, e.g. to 168 for a 168 px bar, so the hover zones lie
			// over content.
			mBounds.offset(-mBounds.left, -mBounds.top);
			boolean isActionBarShown = activity.getActionBar().isShowing();
			boolean isFullscreen = activity.fullScreener.isFullScreen();
			if (isActionBarShown && !isFullscreen) {
				mBounds.top = activity.getActionBar().getHeight();
			}

			final int action = event.getAction();
			if (action == MotionEvent.ACTION_HOVER_ENTER) {
				SamsungUtils.removeAutoHideFullScreenForHover(activity);
			} else if (action == MotionEvent.ACTION_HOVER_EXIT) {
				SamsungUtils.addAutoHideFullScreenForHover(activity);
			}

			// The hover helper gets the probe and fling-ended listeners built in init, together
			// with the bounds computed above.
			SamsungUtils.handleSPenHoverScrollEvent(activity, view, event, mSPenHoverFlingListener, mSPenHoverFlingEndedListener, mBounds,
					false, 1.5f);

		} else {
			if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
				SamsungUtils.setHoverIcon(view, null);
			}
		}

		// Returns false in every case, so hover events stay available to other handlers.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;

		// Any action other than a move cancels the pending drag-and-drop message, so lifting or
		// cancelling before the timeout prevents startDrag.
		if (event.getAction() != MotionEvent.ACTION_MOVE) {
			if (mMessageHandler != null) {
				mMessageHandler.removeMessages(MESSAGE_DRAGNDROP);
			}
		}

		switch (event.getAction()) {
		// A cancel sets state 1, or state 3 (which onDown sets when it interrupts state 2), back
		// to 0 with a redraw. It also marks the handler idle and resumes the background work
		// onDown paused.
		case MotionEvent.ACTION_CANCEL:
			if (state == 1) {
				view.invalidate();
				state = 0;
			} else if (state == 3) {
				view.invalidate();
				state = 0;
			}
			idle = true;
			writeInterface.resumeBackgroundJob(document);
			break;
		case MotionEvent.ACTION_UP:
			handled = onUp(event);
			break;
		}

		return handled;
	}

	/**
	 * Looks up the scroll panel by id on each call, so the activity's layout must contain
	 * R.id.scroll_panel as a WriteScrollView.
	 */
	final void requestScrollbarFadeIn()  {
		WriteScrollView scrollView = (WriteScrollView) activity.findViewById(R.id.scroll_panel);
		scrollView.requestFadeIn();
	}

	private void requestScrollbarFadeOut(int delay) {
		WriteScrollView scrollView = (WriteScrollView) activity.findViewById(R.id.scroll_panel);
		scrollView.requestFadeOut(delay);
	}

	protected void updateShapeSelection() {
		mShapeSelectionHandler.updateShapeSelection();
		view.invalidate();
	}

	public boolean onUp(MotionEvent event) {
		WriteUtils.printActionName(TAG, "onUp()", event.getAction());
		// Lifting the finger stops the auto-scroll loop at its next tick.
		mIsAutoScroll = false;

		updateShapeSelection();

		// Resumes the background work that onDown paused.
		writeInterface.resumeBackgroundJob(document);

		// State 3 is left as it is: the stopped scroller's pending frame calls onFlingEnded, which
		// resets it. Every other state returns to 0, and the scrollbar fades after 200 ms.
		if (state != 3) {
			requestScrollbarFadeOut(200);

			state = 0;
			prevState = 0;
		}

		if (mMessageHandler != null) {
			mMessageHandler.removeMessages(MESSAGE_DRAGNDROP);
		}

		// After the left handle was dragged (onScroll set mSelectionEvent to 1), the selection
		// handler goes back to ON_RIGHT.
		switch (mSelectionState) {
		case ON_LEFT:
			if (mSelectionEvent == 1) {
				mSelectionHandler.updateSelectionState(SelectionState.ON_RIGHT);
				view.invalidate();
			}
			break;
		default:
			break;
		}
		// Every lift sets draw mode 1; onScroll, onFling and pinch switch it to 4, 2 and 3.
		view.setContentDrawMode(1);
		return true;
	}

	@Override
	public boolean onDown(MotionEvent event) {
		WriteUtils.printActionName(TAG, "onDown()", event.getAction());
		boolean result = true;

		// Arms the long-press drag: unless the message is removed, MessageCallback calls startDrag
		// after DRAGNDROP_LONGPRESS_TIMEOUT ms.
		if (mMessageHandler != null) {
			mMessageHandler.sendEmptyMessageDelayed(MESSAGE_DRAGNDROP,
					DRAGNDROP_LONGPRESS_TIMEOUT);
		}

		pressed_X = event.getX();
		pressed_Y = event.getY();
		// Resets the selection tracking for each touch; the handle hit tests below may set
		// mSelectionState again.
		mSelectionEvent = 0;
		mSelectionState = SelectionState.NONE;
		mSelectionConfirmed = false;
		// 자동 스크롤 멈춤
		if (!scroller.isFinished()) {
			scroller.stop();
		}
		// Paused here and resumed by onUp, a touch cancel or onFlingEnded.
		writeInterface.pauseBackgroundJob(document);

		// A touch during state 2 becomes state 3, so onUp leaves the reset to onFlingEnded.
		if (state == 2)
			state = 3;

		// The integer casts truncate, e.g. 120.7 becomes 120, so pressedX/Y hold whole pixels
		// while pressed_X/Y keep the floats.
		int actionCurrent = (int) event.getX();
		int actionLast = (int) event.getY();
		int previousActionCurrent = actionCurrent;
		int previousActionLast = actionLast;
		setPressedX(previousActionCurrent);
		setPressedY(previousActionLast);

		scroller.stop();
		int docId = document.getDocId();
		WriteInterface writeInterface = this.writeInterface;
			// Left handle hit box: x from the selection start's left minus the handle width minus
			// mTouchSlop/2, spanning the width plus mTouchSlop; y from the start's bottom minus
			// mTouchSlop/2, spanning the height plus mTouchSlop/2. E.g. left 300, bottom 500,
			// handle 40x60 and slop 60 give x 230..330 and y 470..560.
			if (writeInterface.hasSelection(docId)) {
				int width = view.getSelectionHandler().getWidth();
				int height = view.getSelectionHandler().getHeight();

				Bounds targetBounds;

				int sx;
				int sy;
				targetBounds = new Bounds();
				writeInterface.modelToScreen(docId, true, targetBounds);
				sx = targetBounds.getLeft() - width - (mTouchSlop / 2);
				sy = targetBounds.getBottom() - (mTouchSlop / 2);
				int w = width + mTouchSlop;
				int h = height + (mTouchSlop / 2);
				if (sx <= actionCurrent && actionCurrent <= sx + w
						&& sy <= actionLast && actionLast <= sy + h) {
					Log.d(TAG, "hit mark");
					mSelectionState = SelectionState.ON_LEFT;
					mAdvancedSelectionOffset = event.getY()
							- (targetBounds.getBottom() - (targetBounds
									.getHeight() / 2));
				} else {

					// The right handle is tested only after the left misses, with a box starting
					// mTouchSlop/2 left of and above the end bounds' left and bottom. Where the
					// two boxes overlap, the left handle wins.
					writeInterface.modelToScreen(docId, false, targetBounds);
					int l = targetBounds.getLeft() - (mTouchSlop / 2);
					int t = targetBounds.getBottom() - (mTouchSlop / 2);

					if (l <= actionCurrent && actionCurrent <= l + w
							&& t <= actionLast && actionLast <= t + h) {
						Log.d(TAG, "hit dot");
						Log.d(TAG, "eX=" + actionCurrent + ", eY=" + actionLast
								+ " x=" + l + ", y=" + t + ", w="
								+ w + ", h=" + h);
						mSelectionState = SelectionState.ON_RIGHT;
						mAdvancedSelectionOffset = event.getY()
								- (targetBounds.getBottom() - (targetBounds
										.getHeight() / 2));
					}
				}
			}

		return result;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return true;
	}
	
	private void prepareAutoScroll(MotionEvent e) {
		
		float eventY = e.getY();
		
		// The edge zone is twice the dimension resource. A touch that close to the visible top
		// scrolls with a negative move of the max dimension, one that close to the bottom with a
		// positive move, and anywhere else stops auto-scroll. E.g. with an 80 px zone in a 1000 px
		// view, y 50 scrolls negative, y 950 positive and y 500 stops.
		float resDimension = activity.getResources().getDimensionPixelSize(
				R.dimen.ui_write_auto_scroll_top_bottom_size) * 2;

		float maxDimension = activity.getResources().getDimensionPixelSize(
				R.dimen.ui_write_auto_scroll_top_bottom_scroll_max);
		
		WriteUtils.getVisibleBounds(view, mBounds);
		mBounds.offset(-mBounds.left, -mBounds.top);
		float startMove = eventY - mBounds.top;
		float endMove = mBounds.bottom - eventY;
		if (startMove <= resDimension) {
			autoScroll(e, -maxDimension);
		} else if (endMove <= resDimension) {
			autoScroll(e, maxDimension);
		} else {
			mIsAutoScroll = false;
		}
	}

	@Override
	public boolean onScroll(MotionEvent motionEvent, MotionEvent event1,
			float distanceX, float distanceY) {

		boolean ret = false;

		// In action mode 2, scrolling first hides the soft keyboard and clears focus from the
		// search view.
		if (activity.getActionMode() == 2) {
			activity.hideSoftKeyboard();
			activity.clearSearchViewFocus();
		}

		if(activity.fullScreener.shouldEnterFullScreen(motionEvent)) {
			activity.fullScreener.setFullScreen(true);
		}

		mShapeSelectionHandler.setVisibleShapeSelection(false);
		// Distances are truncated to ints, so scrolls under 1 px move nothing but still update the
		// bookkeeping below.
		int x = (int) distanceX;

		int y = (int) distanceY;

		if (x != 0 || y != 0) {
			switch(mSelectionState) {
			case ON_LEFT:
			case ON_RIGHT:
				// Handles are dragged only in action mode 1. The drag cancels the pending
				// drag-and-drop and moves the tracked handle to the finger minus the offset saved
				// at hit time.
				if (activity.getActionMode() == 1) {
					if (mMessageHandler != null) {
						mMessageHandler.removeMessages(MESSAGE_DRAGNDROP);
					}

					WriteInterface writeInterface = this.writeInterface;
					int docId = document.getDocId();
					float screenX = event1.getX();
					float screenY = event1.getY() - mAdvancedSelectionOffset;
					int type = mSelectionEvent;
					boolean isStart = mSelectionState == SelectionState.ON_LEFT;
					boolean result = writeInterface.moveSelectionHandler(docId,
																		screenX,
																		screenY,
																		type,
																		isStart);

					// On success the touch is checked against the edge zones for auto-scroll. When
					// moveSelectionHandler returns false, the tracked handle switches between
					// ON_LEFT and ON_RIGHT, so the next scroll drags the other end.
					if (result) {
						view.invalidate();
						prepareAutoScroll(event1);
					} else {
						if (mSelectionState == SelectionState.ON_LEFT) {
							mSelectionState = SelectionState.ON_RIGHT;
						} else {
							mSelectionState = SelectionState.ON_LEFT;
						}
					}

					ret = true;
				}
				break;
			default:
				// Panning is skipped during a pinch (state 4). Otherwise draw mode 1 becomes 4 and
				// the document moves by the truncated distances.
				if (state != 4) {

					if (view.getContentDrawMode() == 1) {
						view.setContentDrawMode(4);
					}

					requestScrollbarFadeIn();
					state = 1;
					writeInterface.moveBy(document, x, y);
					ret = true;
				}
			}
		}
		// The first scroll of a touch marks it as moved; onUp and moveSelectionHandler read this
		// value.
		if (mSelectionEvent == 0) {
			mSelectionEvent = 1;
		}

		// A scroll while fitted is recorded in moved.
		if (fittedZoomContext.active == true) {
			fittedZoomContext.moved = true;
		}

		if (mSelectionState == SelectionState.ON_LEFT || mSelectionState
				== SelectionState.ON_RIGHT) {
			mSelectionHandler.updateSelectionState(mSelectionState);
		}

		return ret;
	}

	protected void vibrate(long millisecond) {
		try {
			Vibrator vibrator = (Vibrator) activity
					.getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator != null) {
				vibrator.vibrate(millisecond);
			}
		} catch (Exception ex) {
			Log.i(TAG, ex.getMessage(), ex);
		}
	}

	@Override
	public void onLongPress(MotionEvent event) {
		view.performLongClick();
		// A long press selects only in action mode 0.
		if (activity.getActionMode() == 0) {
			int docId = document.getDocId();
			boolean hf = writeInterface.isHeaderFooterMode(docId);
			boolean goalChanged = false;

			// If the first call switched header/footer mode, the selection is made a second time
			// in the new mode.
			goalChanged = updateSelection(pressedX, pressedY, true, true);

			if (hf != writeInterface.isHeaderFooterMode(docId)) {
				goalChanged = updateSelection(pressedX, pressedY, true, true);
			}

			// updateSelection returns true whenever the view is enabled and the selection is not
			// confirmed. The action mode starts when the engine then reports a selection type
			// other than 0 or an existing selection.
			if (goalChanged) {
				if (mMessageHandler != null) {
					// 선택 모드시 DragnDrop message가 발생되지 않도록 한다.
					mMessageHandler.removeMessages(MESSAGE_DRAGNDROP);
				}

				mSelectionHandler.updateSelectionState(SelectionState.ON_RIGHT);

				boolean hasSelection = writeInterface.getSelectionType(
						document.getDocId()) != 0
						|| writeInterface.hasSelection(document.getDocId());

				if (hasSelection) {
					activity.startActionMode();
				}
			}
		}
	}

	@Override
	public void onShapeChanged(int arg0, int arg1) {
	}

	@Override
	public void onShapeInserted(int arg0, int arg1) {
	}

	@Override
	public boolean onDoubleTap(MotionEvent arg0) {

		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent event) {
		WriteUtils.printActionName(TAG, "onDoubleTapEvent()", event.getAction());
		boolean handled = false;
		if (mMessageHandler != null) {
			// DragnDrop message가 발생되지 않도록 한다.
			mMessageHandler.removeMessages(MESSAGE_DRAGNDROP);
		}
		// In action mode 1, a double tap that lands on a visible handle sets the selection handler
		// to the opposite of the handle hit.
		if (activity.getActionMode() == 1) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (hitSelectionHandlerWhenOnDown(event)) {
					if (mSelectionState == SelectionState.ON_RIGHT) {
						mSelectionHandler.updateSelectionState(SelectionState.ON_LEFT);
					} else {
						mSelectionHandler.updateSelectionState(SelectionState.ON_RIGHT);
					}
					view.invalidate();
				}
			}
		} else {
			// Outside action mode 1, only ACTION_UP does work, switching fitted zoom; MOVE does
			// nothing, and other actions just report handled.
			switch(event.getAction()) {
			default:
				handled = true;
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP: {
				// This branch leaves fitted zoom. Nothing is restored when the saved zoom is below
				// 0.25.
				if (fittedZoomContext.active == true) {
					if (fittedZoomContext.prevZoom < 0.25) {
						break;
					}

					float currentZoom = writeInterface.getZoom(document);
					Position currentPosition = writeInterface.getPosition(document);
					float fitZoom = writeInterface.getFittedZoomAtScreen(document.getDocId());

					// When the saved zoom is above the fitted zoom, the saved position is
					// recomputed so the tapped point stays under the finger. The tap is converted
					// to twips, divided by the current zoom, converted back to pixels, multiplied
					// by the saved zoom, and the tap offset is subtracted. E.g. x 100 at zoom 1.0
					// with saved zoom 2.0 gives 200 - 100 = 100.
					if (fittedZoomContext.prevZoom > fitZoom) {
						float absoluteTwipX = TwipConverter.pixelToTwip(event.getX());
						absoluteTwipX /= currentZoom;
						absoluteTwipX = TwipConverter.twipToPixel(absoluteTwipX);
						absoluteTwipX *= fittedZoomContext.prevZoom;

						float absoluteTwipY = TwipConverter.pixelToTwip(currentPosition.y + event.getY());
						absoluteTwipY /= currentZoom;
						absoluteTwipY = TwipConverter.twipToPixel(absoluteTwipY);
						absoluteTwipY *= fittedZoomContext.prevZoom;

						fittedZoomContext.prevPos.x = absoluteTwipX - event.getX();
						fittedZoomContext.prevPos.y = absoluteTwipY - event.getY();
					} else {
						float absoluteTwipY = TwipConverter.pixelToTwip(currentPosition.y - fittedZoomContext.currentPos.y);
						absoluteTwipY /= currentZoom;
						absoluteTwipY = TwipConverter.twipToPixel(absoluteTwipY);
						absoluteTwipY *= fittedZoomContext.prevZoom;

						fittedZoomContext.prevPos.y += absoluteTwipY;
					}

					// Zoom and position are restored, and fitted mode left, only when the fitted
					// and saved zoom differ in whole percent. E.g. 0.755 and 0.759 both give 75,
					// so nothing changes and active stays true.
					if ((int) (fitZoom * 100) != (int) (fittedZoomContext.prevZoom * 100)) {
						writeInterface.changeZoom(document, fittedZoomContext.prevZoom);
						writeInterface.moveTo(document, fittedZoomContext.prevPos);
						fittedZoomContext.active = false;
					}

					updateShapeSelection();
					mContextMenuHandler.showContextMenu(event, SelectionState.ON_SHAPE);
				} else {
					// This branch enters fitted zoom. It saves the zoom and position, applies the
					// fitted zoom, and scrolls so the tapped row keeps its screen y, with x set to
					// 0. E.g. y 1000, tap y 200, zoom 2.0 and fit 1.0 give (1200 / 2.0) * 1.0 -
					// 200 = 400.
					float currentZoom = writeInterface.getZoom(document);
					fittedZoomContext.prevZoom = currentZoom;
					writeInterface.getPosition(document, fittedZoomContext.prevPos);

					float absoluteTwipY = TwipConverter.pixelToTwip(fittedZoomContext.prevPos.y + event.getY());
					absoluteTwipY /= currentZoom;

					float fitZoom = writeInterface.getFittedZoomAtScreen(document.getDocId());

					writeInterface.changeZoom(document, fitZoom);

					absoluteTwipY = TwipConverter.twipToPixel(absoluteTwipY);
					absoluteTwipY *= fitZoom;
					absoluteTwipY -= event.getY();

					Position newPos = new Position();
					newPos.y = absoluteTwipY;
					newPos.x = 0;

					writeInterface.moveTo(document, newPos);
					// The position after the move becomes currentPos, the baseline from which the
					// restore branch measures vertical scrolling.
					writeInterface.getPosition(document, fittedZoomContext.currentPos);
					fittedZoomContext.active = true;
					fittedZoomContext.moved = false;

				}
			}
				break;
			}
		}
		return handled;
	}

	final void updateUI(MotionEvent event) {
		mWriteStatusManager.updateUIStatus(-3, false);
	}

	private int mTouchSlop;

	public void setPressedX(float pressedX) {
		this.pressedX = pressedX;
	}

	public void setPressedY(float pressedY) {

		this.pressedY = pressedY;

	}

	@Override
	public void stopScroll() {
		scroller.stop();
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		Log.d(TAG, "onScaleStart");

		// State 4 blocks panning and flinging until onScaleEnd restores prevState.
		prevState = state;
		state = 4;

		startZoomFactor = writeInterface.getZoom(document);
		writeInterface.getPosition(document, zoomPos);
		writeInterface.getContentLayoutBounds(document.getDocId(),
				contentBounds);
		Log.d(TAG, "onPinchStart() [twip] left : " + zoomPos.x + ", top : " + zoomPos.y);

		// 현재 pinch의 center point가 어디인지.
		pivotX = detector.getFocusX();
		pivotY = detector.getFocusY();
		// 현재 pinch의 center point가 실제 내용 기준으로 어디 위치인지 알아낸다. 이후 zoom 변화와 상관 없이 이 위치를
		// 기준이 되도록 한다.
		float offsetPivotX = TwipConverter.pixelToTwip(pivotX);
		offsetPivotX /= startZoomFactor;
		float offsetPivotY = TwipConverter.pixelToTwip(pivotY);
		offsetPivotY /= startZoomFactor;
		// 현재 scroll된 위치
		float offsetScrollX = TwipConverter.pixelToTwip(zoomPos.x);
		offsetScrollX /= startZoomFactor;
		float offsetScrollY = TwipConverter.pixelToTwip(zoomPos.y);
		offsetScrollY /= startZoomFactor;

		// E.g. focus 150 px, scroll 300 px and zoom 2.0: both convert to twips and are halved, so
		// absTwipX is the twip value of 225 px.
		absTwipX = (offsetPivotX + offsetScrollX);
		absTwipY = (offsetScrollY + offsetPivotY);

		// A positive content left margin is subtracted and the result clamped at 0.
		if (contentBounds.left > 0) {
			absTwipX -= contentBounds.left;
			if (absTwipX < 0) {
				absTwipX = 0;
			}
		}
		Log.d(TAG, "onPinchStart() pivotX : " + pivotX + ", pivotY : " + pivotY + ", absTwipX : " + absTwipX + ", absTwipY : " + absTwipY);

		distanceOnPinch = detector.getCurrentSpan();
		view.setContentDrawMode(3);
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		mShapeSelectionHandler.setVisibleShapeSelection(false);

		// The zoom follows the span ratio from the pinch start and is clamped to 0.25..4.0. A NaN,
		// such as 0/0 spans, returns false with nothing changed; a zero start span with a positive
		// current span gives infinity, which clamps to 4.0.
		float zoom = startZoomFactor
				* (detector.getCurrentSpan() / distanceOnPinch);
		if (Float.isNaN(zoom)) {
			return false;
		} else if (zoom < 0.25f) {
			zoom = 0.25f;
		} else if (zoom > 4.0f) {
			zoom = 4.0f;
		}

		// scaling 중간 값에 대해서는 수행해줄 필요가 없다.
		if ((Math.abs(zoom - prevZoomFactor)) < ignorableZoom) {
			// Steps smaller than ignorableZoom skip the engine call but still return true.
			return true;
		}

		writeInterface.changeZoom(document, zoom);

		Log.d(TAG, "WriteEventHandler.onPinch() " + zoom);

		// The position below uses the zoom the engine reports after changeZoom, not the zoom
		// requested.
		zoom = writeInterface.getZoom(document);
		Log.d(TAG, "WriteEventHandler.onScale() " + zoomPos.x + ", "
				+ zoomPos.y);

		// 현재 pinch center가 기준으로 잡아 놓은 포인트를 기준으로 x,y position scroll 값 결정
		float pivotOffsetX = TwipConverter.pixelToTwip(pivotX);
		pivotOffsetX /= zoom;
		float pivotOffsetY = TwipConverter.pixelToTwip(pivotY);
		pivotOffsetY /= zoom;
		Log.d(TAG, "WriteEventHandler.onPinch() " + pivotOffsetX + ", "
				+ pivotOffsetY);
		// Scroll = (anchor twips - focus twips at the new zoom) converted to pixels and multiplied
		// by the zoom, which keeps the anchor under the focus. E.g. an anchor at 225 px, focus 150
		// px and zoom 3.0 give (225 - 50) * 3 = 525.
		zoomPos.x = (absTwipX - pivotOffsetX);
		zoomPos.x = TwipConverter.twipToPixel(zoomPos.x);
		zoomPos.x *= zoom;
		zoomPos.y = (absTwipY - pivotOffsetY);
		zoomPos.y = TwipConverter.twipToPixel(zoomPos.y);
		zoomPos.y *= zoom;
		Log.d(TAG, "onScale() - x " + zoomPos.x + ", y : " + zoomPos.y + ", zoom : " + zoom);
		writeInterface.moveTo(document, zoomPos);
		prevZoomFactor = zoom;

		// Because the zoom depends only on the start span, the detector accumulating movement
		// after a false return does not change the result.
		return false;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		Log.d(TAG, "onScaleEnd");
		state = prevState;
		// Every pinch ends fitted zoom mode.
		fittedZoomContext.active = false;
		// Only a pinch that ends at or above its starting zoom refreshes the active bitmap and
		// sets draw mode 1. After a zoom-out, draw mode 3 stays until a later onUp or fling
		// changes it.
		if(startZoomFactor <= prevZoomFactor) {
			view.updateActiveBitmap();
			view.setContentDrawMode(1);
		}
	}



	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		boolean hf;

		// In action mode 1, a tap moves the selection to the press point, selecting a second time
		// if header/footer mode changed.
		if (activity.getActionMode() == 1) {

			mSelectionHandler.updateSelectionState(SelectionState.ON_RIGHT);

			hf = writeInterface.isHeaderFooterMode(document.getDocId());
			updateSelection(pressedX, pressedY, true, true);

			if (hf != writeInterface.isHeaderFooterMode(document.getDocId())) {
				updateSelection(pressedX, pressedY, true, true);
			}
		} else {
			// Links are followed only when no fling runs and the tap selected something. A return
			// from inside skips the full-screen toggle and the shape menu and action-mode checks
			// below.
			if (scroller.isFinished()) {
				if (updateSelection(pressedX, pressedY, false, false)) {

					if (writeInterface.isHyperlink(document.getDocType(),
							document.getDocId())) {
						final HyperlinkInfo hyperlinkInfo = writeInterface.getHyperlinkInfo(document.getDocType(),
								document.getDocId(), false);

						if(hyperlinkInfo.type != 0) {
							// Type 2 jumps to a bookmark. Type 1 goes through the WLAN prompt,
							// then marks the link visited and opens its URL with ACTION_VIEW.
							// Other nonzero types only report invalid links.
							if (hyperlinkInfo.type == 2) {
								// 북마크 이동
								writeInterface.goToBookmark(document.getDocId(), hyperlinkInfo.data);
								view.invalidate();
								return true;

							} else if (hyperlinkInfo.type == 1) {
								WlanPrompt.showWlanWarning(activity, new Runnable() {
									@Override
									public void run() {
										writeInterface.visitHyperlink(document.getDocType(),
												document.getDocId());

										Intent intent = new Intent(Intent.ACTION_VIEW);

										intent.setData(Uri.parse(WriteUtils
												.convertToURLString(hyperlinkInfo.data)));
										ActivityUtils.launch(activity, intent);
									}
								}, false);
								return true;
							} else {
								// 미지원 타입인 경우
								if(!hyperlinkInfo.isValid()) {
									activity.showInvalidHyperlinkMsg(hyperlinkInfo.data);
								}

								return true;
							}
						}

					}
				}
			}

			// A tap that does not follow a link toggles full screen.
			activity.fullScreener.toggleFullScreen();

		}

		// singleTap으로 선택을 한 도형에 대한 pop-up menu 호출
		if(view.isUsedShapeSelection()) {
			if(mShapeSelectionHandler.onSingleTapConfirmed(event)) {
				mContextMenuHandler.showContextMenu(event, SelectionState.ON_SHAPE);
			}
		}

		// When the selection type is 0 and no range selection remains, the action mode is
		// finished.
		int selectionType = writeInterface.getSelectionType(document.getDocId());
		boolean noSelection = selectionType == 0 && !writeInterface.hasSelection(document.getDocId());

		if(noSelection) {
			activity.finishActionMode();
		}

		updateUI(event);

		return true;
	}

	/**
	 * Filled by getSelectedShapeInfo on each updateSelection call.
	 */
	private ShapeInfo shapeInfo = new ShapeInfo();

	protected boolean updateSelection(float x, float y, boolean hit_selection,
									  boolean interstlove_patagraph) {
		boolean goalChanged = false;
		// Returns false and does nothing when the view is disabled or mSelectionConfirmed is set;
		// otherwise it returns true. onDown clears mSelectionConfirmed.
		if (view.isEnabled() && !mSelectionConfirmed) {
				int docId = document.getDocId();

				writeInterface.informPosition(document.getDocType(), docId, x, y,
						hit_selection, interstlove_patagraph, true);
				writeInterface.selectPosition(document.getDocType(), docId);

				writeInterface.getSelectedShapeInfo(docId,
					shapeInfo);
				// When the first pass selected a shape with a text box, the same position is
				// informed and selected a second time.
				if (shapeInfo != null && shapeInfo.mId != -1
						&& shapeInfo.mHasTextbox) {
					writeInterface.informPosition(document.getDocType(), docId, x, y,
							hit_selection, interstlove_patagraph, true);
					writeInterface.selectPosition(document.getDocType(), docId);

				}

				goalChanged = true;
				view.postInvalidate();
		}

		return goalChanged;
	}

	final void startDrag() {
		int docId = activity.getDocId();
		int selectedType = writeInterface.getSelectionType(docId);
		boolean canStartDragAndDrop = false;
		// Dragging needs an existing selection under the press. For a selected shape (type 1), the
		// shape at the onDown point must be the selected one; for type 2, the table handler check
		// must return 9; otherwise the range must be valid and non-empty.
		if (selectedType == 1) {
			ShapeInfo selectedShapeInfo = new ShapeInfo();
			writeInterface.getSelectedShapeInfo(docId, selectedShapeInfo);
			ShapeInfo touchedShapeInfo = new ShapeInfo();

			writeInterface.checkShape(activity.getDocId(), pressed_X, pressed_Y,
					touchedShapeInfo);
			if (touchedShapeInfo.mId == selectedShapeInfo.mId) {
				canStartDragAndDrop = true;
			}
		// 테이블 선택 영역 DnD
		} else if(selectedType == 2) {
			int position = writeInterface.checkTableHandler(docId, pressed_X, pressed_Y);
			if(position == 9) {
				canStartDragAndDrop = true;
			}
		} else {
			Range range = new Range();
			writeInterface.getRange(docId, range);
			if(range.mValid == true && range.mStart != range.mEnd) {
				canStartDragAndDrop = true;
			}
		}

		if (canStartDragAndDrop) {
			// The drag flag is raised only around the copy. ClipData is then built from the file
			// storage path, and an IOException leaves it null so no drag starts.
			activity.setDragNDrop(true);
			writeInterface.copyContents(activity.getDocType(),
					activity.getDocId());
			activity.setDragNDrop(false);

			ClipData clipData = null;
			try {
				clipData = WriteClipboardUtils.makeClipData(activity, activity.getFileStoragePath());
			} catch (IOException e) {
				e.printStackTrace();
			}

        	if (clipData != null) {
        		ClipData.Item item;
        		String htmlStr;

        		item = clipData.getItemAt(0);
        		htmlStr = item.getHtmlText();
        		boolean hasTable = false;
        		boolean hasImage = false;
        		boolean hasText = false;
        		Drawable drawable = null;

        		// The shadow icon depends on the HTML. A table tag, or an image tag together with
        		// text, gives the table icon; an image alone gives the image icon and text alone
        		// the text icon. A URI-only item gets the image icon, and any other item starts no
        		// drag.
        		if (htmlStr != null) {
        			if (htmlStr.indexOf("<table") != -1) {
        				hasTable = true;
        			}

        			if (htmlStr.indexOf("<img") != -1) {
        				hasImage = true;
        			}

        			if (item.getText() != null) {
        				hasText = item.getText().toString().trim().length() > 0;
        			}

					if (hasTable) {
						drawable = activity.getResources().getDrawable(com.tf.write.R.drawable.ico_drag_selection_table);
					} else if (hasImage) {
					    if (hasText) {
							drawable = activity.getResources().getDrawable(com.tf.write.R.drawable.ico_drag_selection_table);
						} else {
							drawable = activity.getResources().getDrawable(com.tf.write.R.drawable.ico_drag_selection_image);
						}
					} else if (hasText) {
						drawable = activity.getResources().getDrawable(com.tf.write.R.drawable.ico_drag_selection_text);
					}

        		} else if (item.getUri() != null) {
        			drawable = activity.getResources().getDrawable(com.tf.write.R.drawable.ico_drag_selection_image);
        		}
        		
        		if (drawable != null) {
					// The shadow is a 100 dp square, e.g. 300 px at density 3.0, and a 20 ms
					// vibration marks the start of the drag.
					int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, activity.getResources().getDisplayMetrics());
					vibrate(DRAGNDROP_VIBRATOR_DURATION);
	        		view.startDrag(clipData, new DragShadowBuilder(view, drawable, size, size), view, 0);
        		}
        		
        	}
		}
	}

	public boolean isFittedZoomStatus() {
		return fittedZoomContext.active;
	}

	public void setFittedZoomStatus(boolean fitzoomstatus) {
		fittedZoomContext.active = fitzoomstatus;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	@Override
	public void onPasted() {

	}

	@Override
	public void onDocumentModified() {
	}

	@Override
	public void onUndoRedo(boolean undo, int count) {
	}

	/**
	 * Read once, by the delayed first-layout task in onLayoutEnded, which skips its page toast
	 * while the flag is set.
	 */
	public void setCallUndoRedo(boolean mIsLayoutingByUndoRedo) {
		this.mIsLayoutingByUndoRedo = mIsLayoutingByUndoRedo;
	}

	protected boolean hitSelectionHandlerWhenOnDown(MotionEvent event) {
		SelectionHandler mark = view.getSelectionHandler();
		boolean isVisibleMark = mark.isVisibleLeft();
		boolean isVisibleDot = mark.isVisibleRight();

		int docId = activity.getDocId();

		// Handles are tested only when one is visible, the selection type is 6 and a selection
		// exists.
		if ((isVisibleMark || isVisibleDot) && writeInterface.getSelectionType(
				docId) == 6 && writeInterface
				.hasSelection(docId)) {
			int width = mark.getWidth();
			int height = mark.getHeight();

			Bounds targetBounds;

			int sx;
			int sy;

			targetBounds = new Bounds();
			writeInterface.modelToScreen(docId, true, targetBounds);

			// With the left mouse button the hit boxes are the bare handle rectangles. Touch input
			// pads them by mTouchSlop as in onDown, and the padded width and height carry over to
			// the right-handle test.
			if (mMouseLeftPressed) {
				sx = targetBounds.getLeft() - width;
				sy = targetBounds.getBottom();
			} else {
				sx = targetBounds.getLeft() - width - (mTouchSlop / 2);
				sy = targetBounds.getBottom() - (mTouchSlop / 2);

				width += mTouchSlop;
				height += (mTouchSlop / 2);
			}

			if (sx <= event.getX() && event.getX() <= sx + width && sy <= event
					.getY() && event.getY() <= sy + height) {
				boolean result = true;

				if(DEBUG) {
					Log.d(TAG, "hit mark");
				}
				// mSelectionState is set as a side effect; onDoubleTapEvent reads it right after
				// this call.
				mSelectionState = SelectionState.ON_LEFT;
				mAdvancedSelectionOffset = event.getY() - (targetBounds
						.getBottom() - (targetBounds.getHeight() / 2));
				return result;
			} else {
				writeInterface.modelToScreen(docId, false, targetBounds);

				if (mMouseLeftPressed) {
					sx = targetBounds.getLeft();
					sy = targetBounds.getBottom();
				} else {
					sx = targetBounds.getLeft() - (mTouchSlop / 2);
					sy = targetBounds.getBottom() - (mTouchSlop / 2);
				}

				if (sx <= event.getX() && event.getX() <= sx + width && sy <= event
						.getY() && event.getY() <= sy + height) {
					boolean result = true;

					if(DEBUG) {
						Log.d(TAG, "hit dot");
						Log.d(TAG, "eX=" + event.getX() + ", eY=" + event.getY() + " x=" + sx + ", y=" + sy + ", w=" + width + ", h=" + (height));
					}
					mSelectionState = SelectionState.ON_RIGHT;
					mAdvancedSelectionOffset = event.getY() - (targetBounds
							.getBottom() - (targetBounds.getHeight() / 2));
					return result;
				}
			}
		}
		return false;
	}

	@Override
	public void onChartInserted(int docType, int shapeId) {
	}

	@Override
	public void onChartCloned(int docType, int shapeId) {
	}

	@Override
	public void onShapeGrouped(int docType, int shapeId) {
	}

	@Override
	public void onShapeUngrouped(int docType, int shapeId) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean handled = false;
		mShapeSelectionHandler.setVisibleShapeSelection(false);
		switch (state) {
		case 4: // scaling gesture 중이라면 무시한다.
			break;
		default:
			// Flings are ignored while a handle, caret, table, shape or crop state is being
			// tracked.
			switch (mSelectionState) {
			case ON_LEFT:
			case ON_RIGHT:
			case ON_CARET:
			case ON_TABLE:
			case ON_SHAPE:
			case ON_CROP:
				break;
			default:
				// State 2 is set and any running fling stopped even when the speed is too low to
				// start a new fling.
				state = 2;
				int minVelocity = ViewConfiguration.get(view.getContext())
						.getScaledMinimumFlingVelocity();
				scroller.stop();

				// Speed is the magnitude of the velocity vector, e.g. 300 and 400 give 500,
				// compared with the system's scaled minimum fling velocity.
				int distanceVelocity = (int) Math.hypot(velocityX, velocityY);
				if (minVelocity > distanceVelocity) {
					break;
				}

				requestScrollbarFadeIn();
				requestFastScroller(velocityX, velocityY);

				// onDrawingCached uses this start time to estimate how much fling time remains.
				scrollStartTime = System.currentTimeMillis();
				scroller.fling((int) (velocityX + 0.5f), (int) (velocityY + 0.5f));
				view.setContentDrawMode(2);
				handled = true;
			}
		}
		return handled;
	}

	protected void requestFastScroller(float velocityX, float velocityY) {
		WriteScrollView scrollView = (WriteScrollView) activity.findViewById(R.id.scroll_panel);
		scrollView.requestFastScroller(velocityX, velocityY);
	}

	protected void onFlingEnded() {
		if(!mIsHoverFling) {
			requestScrollbarFadeOut(200);
			idle = true;
			writeInterface.resumeBackgroundJob(document);

			// Only states 2 and 3 return to 0 here, so a pinch or scroll that started in the
			// meantime keeps its state.
			if (state == 2 || state == 3) {
				view.postInvalidate();
				state = 0;
			}

			updateShapeSelection();
			// Draw mode 4 set by onScroll is kept; any other mode goes back to 1.
			if (view.getContentDrawMode() != 4) {
				view.setContentDrawMode(1);
			}
		}
	}

	@Override
	public void onShapeSelected(int docType, int docId) {
	}

	@Override
	public void onFiltering(int mode, int event) {
	}

	@Override
	public void onFilterStarted(final int mode, final int event) {
		final String name = activity.getFileName();
		// The wake lock is held for the whole filter; onFilterEnded and onDestroy release it.
		DensityUtil.acquireWakeLock(wakeLock);
		// Mode 0 notifies the activity on the UI thread. Mode 1 shows an indeterminate progress
		// dialog unless the activity is exporting synchronously or saving for print.
		if (mode == 0) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (!activity.isFinishing()) {
						activity.onPostFilterStarted();
					}
				}
			});
		} else if (mode == 1) {
			if (!activity.isSyncExportMode()
					&& !activity.saveForPrint()) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						String message = activity.getResources().getString(R.string.ui_exporting, name);
						progressDialog = ProgressDialog.show(activity, "", message, true);
					}
				});
			}
		}
	}

	@Override
	public void onFilterEnded(final int mode) {
		// All work, the wake lock release included, is skipped once the activity is finishing;
		// onDestroy releases the lock later.
		if (!activity.isFinishing()) {
			DensityUtil.releaseWakeLock(wakeLock);
			// After mode 0 the engine is switched to mode 1 and laid out before the activity is
			// notified on the UI thread.
			if (mode == 0) {
				writeInterface.setMode(document.getDocType(),
						document.getDocId(), 1);

				writeInterface.layout(this.document, true, 0);

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						activity.onPostFilterEnded();
						view.invalidate();
					}
				});
			} else if (mode == 1) {
				if (!activity.isSyncExportMode()
						&& !activity.saveForPrint()) {
					// The dialog is dismissed 100 ms later through the view, and the field is
					// cleared so a second end call finds nothing.
					view.postDelayed(new Runnable() {
						public void run() {
							if (progressDialog != null) {
								(progressDialog).cancel();
								(progressDialog).hide();
								progressDialog = null;
							}
						}
					}, 100);
				}
			}
		}
	}



	@Override
	public void onPageChanged(final int page) {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				final IWriteUIManager uiManager = activity.getWriteUIManager();
				final int totalPageCount = writeInterface
						.getTotalPageCount(document.getDocId());
				uiManager.showPageToastMessage(totalPageCount, page);
			}
		});
		// Listeners run on the calling thread, while the toast is posted to the UI thread.
		for (int i = 0, length = pageChangeListenerList.size(); i < length; i++) {

			((IPageChangedListener) pageChangeListenerList.get(i))
					.onPageChanged(page);

		}
	}

	@Override
	public void onFindStarted(int totalPage) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				activity.getWriteActionManager().getFindContext().onStarted();
			}
		});
	}

	@Override
	public void onFindFinished(final int totalCount, final int hitCount) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				activity.getWriteActionManager().getFindContext()
						.onFinished(totalCount, hitCount);
				activity.getWriteView().postInvalidate();
			}
		});
	}

	@Override
	public void onReplaceStarted() {
	}

	@Override
	public void onReplaceFinished(int totalCount, int hitCount) {
	}

	@Override
	public void onHyperlinkRemoved() {
	}

	@Override
	public void onPaused() {
	}

	@Override
	public void onResumed() {
		view.invalidate();
	}

	@Override
	public void onDrawingCached() {
		if (state == 2 || state == 3) {
			long started = System.currentTimeMillis();
			// In states 2 and 3, a redraw happens only in the last 300 ms of the scroller's
			// duration. E.g. a duration of 1000 with 800 ms elapsed leaves 200 and redraws, while
			// 400 ms elapsed leaves 600 and does not. In other states every cached drawing
			// redraws.
			long remaings = scroller.getDuration() - (started - scrollStartTime);

			if (remaings > 0 && remaings < 300) {
				// scroller에 남아 있는 duration이 300 m/s 미만일 때 다시 그린다.
				view.postInvalidate();
			}
		} else {
			view.postInvalidate();
		}
	}

	@Override
	public void onDestroy() {

		if (mMessageHandler != null) {
			// Removing all messages cancels a pending drag, so startDrag cannot run after
			// destruction.
			mMessageHandler.removeCallbacksAndMessages(null);
		}

		if (wakeLock != null) {
			DensityUtil.releaseWakeLock(wakeLock);
		}

		wakeLock = null;
	}

	@Override
	public void onPositionSelected() {
		view.invalidate();
	}

	/**
	 * onLayoutEnded sets prevZoom, onScroll sets moved, a pinch end or setFittedZoomStatus can
	 * clear active, and onDoubleTapEvent reads and writes the rest.
	 */
	FittedZoomContext fittedZoomContext = new FittedZoomContext();
	private SPenHoverFlingEndedListener mSPenHoverFlingEndedListener;
	private SPenHoverFlingListener mSPenHoverFlingListener;

	/**
	 * Guards the one-time setup in onLayoutEnded; init sets it back to false.
	 */
	private boolean mIsInit = false;

	@Override
	public void onFastScrollStarted() {
		// A fast-scroll drag first stops the view's own scrolling.
		view.stopScroll();
		view.invalidate();
	}

	@Override
	public void onFastScroll() {
		view.invalidate();
	}

	@Override
	public void onFastScrollEnded() {
		view.invalidate();
	}
}
