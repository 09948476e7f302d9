/*
 * Hosts one document on screen. The engine draws into a bitmap the size of the view, and in onDraw
 * the active Renderer, chosen by setContentDrawMode, puts that bitmap on the canvas, with the
 * selection handler drawn over it. During fling, move and pinch the renderer reuses the last
 * bitmap, offset or scaled to the engine's current position, and reposts itself 150 ms later. If
 * no new frame comes within that time, it redraws the bitmap and invalidates. Nothing is drawn
 * before setDocument is called. Touch and key input goes to the WriteEventHandler when one is set,
 * and to View otherwise.
 */
package com.tf.thinkdroid.write.ni.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tf.ni.Position;
import com.tf.thinkdroid.write.ni.WriteDocument;
import com.tf.thinkdroid.write.ni.WriteEventHandler;
import com.tf.thinkdroid.write.ni.WriteInterface;
import com.tf.thinkdroid.write.ni.ui.SelectionHandler;
import com.tf.thinkdroid.write.ni.widget.ViewerShapeSelectionHandler;

/**
 * Shows a document: the engine draws the visible part into the active bitmap, and a renderer per
 * content draw mode puts it on the screen. Mode 1 draws afresh, 2 (fling) and 4 (move) shift the
 * last bitmap until the view settles, 3 (pinch) scales it, 5 (animation) draws afresh, and 6 is the
 * free draw overlay of WritePlusView. Touches and keys go to the event handler.
 */
public class WriteView extends View implements IWriteView {

	/** Holds the bitmaps the engine draws into, and the position they were drawn at. */
	public static class WriteBitmapInfo {
		/**
		 * Only bitmaps[0] is used; ensureBitmaps replaces the array whenever the view size
		 * changes.
		 */
		private Bitmap[] bitmaps;
		/**
		 * The engine position at the last updateActiveBitmap; modes 2 and 4 use it to offset the
		 * old bitmap while the document moves.
		 */
		private final Position activePos = new Position();
		float activeZoom = 1;

		public Bitmap[] getBitmaps() {
			return bitmaps;
		}

		public Position getActivePos() {
			return activePos;
		}
	}

	/** Puts the active bitmap on the screen for one content draw mode. */
	protected class Renderer implements Runnable {
		private final int mode;
		/**
		 * Zoom and origin from setScaleInfo or saveCurrentZoom; the pinch mode treats them as the
		 * state the bitmap was drawn at.
		 */
		private float zoom = 1, x, y;

		Renderer(int mode) {
			this.mode = mode;
		}

		void draw(Canvas canvas) {
			Bitmap bitmap = getActiveBitmap();
			// Modes 2, 3 and 4 transform the existing bitmap instead of asking the engine for a
			// new one, so the gesture stays cheap.
			if (mode == 2 || mode == 4 || mode == 3) {
				Position now = writeInterface.getPosition(document);
				canvas.save();
				if (mode == 3) {
					// Ratio of the current zoom to the zoom the bitmap was drawn at: drawn at 1.0
					// and now at 1.5 gives 1.5.
					float scale = writeInterface.getZoom(document) / zoom;
					// With these three steps, bitmap point (bx, by) lands at ((bx + x) * scale -
					// now.x, (by + y) * scale - now.y), so x and y place the bitmap in content
					// coordinates before zooming.
					canvas.translate(-now.x, -now.y);
					canvas.scale(scale, scale);
					canvas.translate(x, y);
				} else {
					Position at = mWriteBitmapInfo.getActivePos();
					// Shifts the bitmap by how far the position moved since it was drawn: drawn at
					// y 100 and now at 160, it moves up 60.
					canvas.translate(at.x - now.x, at.y - now.y);
				}
				canvas.drawBitmap(bitmap, 0, 0, null);
				canvas.restore();
				// Each frame cancels the previous timer, so run fires only 150 ms after the last
				// frame of the gesture.
				removeMessage();
				postDelayed(this, 150);
			} else {
				// All other modes have the engine draw afresh on every frame.
				drawLastBitmap();
				canvas.drawBitmap(bitmap, 0, 0, null);
			}
		}

		/** Draws the current state into the active bitmap. */
		public void drawLastBitmap() {
			updateActiveBitmap();
		}

		/**
		 * Like drawLastBitmap, these just redraw the active bitmap from the engine's current
		 * state.
		 */
		public void drawFullScreenBitmap() {
			updateActiveBitmap();
		}

		public void saveCurrentPosition() {
			updateActiveBitmap();
		}

		public void setScaleInfo(float zoom, int x, int y) {
			this.zoom = zoom;
			this.x = x;
			this.y = y;
		}

		public void saveCurrentZoom() {
			updateActiveBitmap();
			// The zoom is read after the redraw, so it matches the bitmap that pinch scaling
			// starts from.
			zoom = writeInterface.getZoom(document);
		}

		public void setScreenBounds() {
			updateActiveBitmap();
		}

		public void removeMessage() {
			removeCallbacks(this);
		}

		/** The view settled: draw afresh. */
		@Override
		public void run() {
			// The fresh bitmap records the current position, so the next frame in modes 2 and 4
			// draws it with no offset.
			updateActiveBitmap();
			invalidate();
		}
	}

	protected WriteInterface writeInterface;
	protected WriteDocument document;
	protected final WriteBitmapInfo mWriteBitmapInfo = new WriteBitmapInfo();
	/**
	 * Starts in mode 1 (draw afresh); mPreContentDrawMode keeps the mode that was set before the
	 * last change.
	 */
	protected int mContentDrawMode = 1;
	protected int mPreContentDrawMode = 1;
	protected final Renderer mDefaultRenderer = new Renderer(1), mFlingRenderer = new Renderer(2),
			mScaleRenderer = new Renderer(3), mMoveRenderer = new Renderer(4), mAnimationRenderer = new Renderer(5);
	protected Renderer mActiveRenderer = mDefaultRenderer;
	private WriteEventHandler eventHandler;
	private SelectionHandler selectionHandler;
	private ViewerShapeSelectionHandler shapeSelectionHandler;
	private IRecognizeHandler recognizeHandler;
	private boolean freedrawMode, usedShapeSelection, caretHandlerVisible = true;

	public WriteView(Context context) {
		super(context);
		init();
	}

	public WriteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WriteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setFocusable(true);
		setFocusableInTouchMode(true);
		setLongClickable(true);
	}

	/** Shows document, drawn by writeInterface. */
	public void setDocument(WriteInterface writeInterface, WriteDocument document) {
		this.writeInterface = writeInterface;
		this.document = document;
	}

	public WriteDocument getDocument() {
		return document;
	}

	@Override
	public void setWriteEventHandler(WriteEventHandler handler) {
		eventHandler = handler;
	}

	public void setSelectionHandler(SelectionHandler handler) {
		selectionHandler = handler;
	}

	public SelectionHandler getSelectionHandler() {
		return selectionHandler;
	}

	public void setShapeSelectionHandler(ViewerShapeSelectionHandler handler) {
		shapeSelectionHandler = handler;
	}

	public ViewerShapeSelectionHandler getShapeSelectionHandler() {
		return shapeSelectionHandler;
	}

	public Bitmap getActiveBitmap() {
		ensureBitmaps();
		return mWriteBitmapInfo.bitmaps[0];
	}

	/** The bitmaps follow the view's size; none exist before it has one. */
	private void ensureBitmaps() {
		Bitmap[] bms = mWriteBitmapInfo.bitmaps;
		// At least 1 by 1, since Bitmap.createBitmap rejects zero sizes, which a view has before
		// layout.
		int w = Math.max(1, getWidth()), h = Math.max(1, getHeight());
		// A new bitmap is made only when the size differs; otherwise the same one is drawn over
		// again.
		if (bms == null || bms[0].getWidth() != w || bms[0].getHeight() != h) {
			mWriteBitmapInfo.bitmaps = new Bitmap[] { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888) };
		}
	}

	/** Has the engine draw the current state into the active bitmap. */
	public void updateActiveBitmap() {
		if (writeInterface == null || document == null) {
			return;
		}
		Bitmap bitmap = getActiveBitmap();
		// Position and zoom are read right after drawing, so they describe what the bitmap holds.
		writeInterface.draw(document.getDocId(), bitmap);
		writeInterface.getPosition(document, mWriteBitmapInfo.activePos);
		mWriteBitmapInfo.activeZoom = writeInterface.getZoom(document);
	}

	public int getContentDrawMode() {
		return mContentDrawMode;
	}

	public void setContentDrawMode(int mode) {
		mPreContentDrawMode = mContentDrawMode;
		mContentDrawMode = mode;
		// Any mode other than 2 to 5, including 6, uses the default renderer here.
		mActiveRenderer = mode == 2 ? mFlingRenderer : mode == 3 ? mScaleRenderer : mode == 4 ? mMoveRenderer
				: mode == 5 ? mAnimationRenderer : mDefaultRenderer;
	}

	protected void drawContent(Canvas canvas) {
		mActiveRenderer.draw(canvas);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (writeInterface == null || document == null) {
			return;
		}
		drawContent(canvas);
		// Caret and selection handles are drawn over the content unless
		// setCaretHandlerVisible(false) hid them.
		if (selectionHandler != null && caretHandlerVisible) {
			selectionHandler.draw(canvas);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Passes the new size to the engine; the bitmap itself is resized by ensureBitmaps on the
		// next draw.
		if (writeInterface != null && document != null) {
			writeInterface.onSizeChanged(document.getDocType(), document.getDocId(), w, h);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a handler, the default View handling runs.
		return eventHandler != null ? eventHandler.onTouchEvent(event) : super.onTouchEvent(event);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		// The View default runs only when there is no handler or the handler returns false.
		return eventHandler != null && eventHandler.onGenericMotionEvent(event) || super.onGenericMotionEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return eventHandler != null && eventHandler.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return eventHandler != null && eventHandler.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		return eventHandler != null && eventHandler.onKeyPreIme(keyCode, event) || super.onKeyPreIme(keyCode, event);
	}

	public void stopScroll() {
		if (eventHandler != null) {
			eventHandler.stopScroll();
		}
	}

	public void setCaretHandlerVisible(boolean visible) {
		caretHandlerVisible = visible;
	}

	public boolean isUsedShapeSelection() {
		return usedShapeSelection;
	}

	public void setUsedShapeSelection(boolean used) {
		usedShapeSelection = used;
	}

	public boolean isFreedrawMode() {
		return freedrawMode;
	}

	public void setFreedrawMode(boolean freedrawMode) {
		this.freedrawMode = freedrawMode;
	}

	public void setRecognizeHandler(IRecognizeHandler handler) {
		recognizeHandler = handler;
	}
}
