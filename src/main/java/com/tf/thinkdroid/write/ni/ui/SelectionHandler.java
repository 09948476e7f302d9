/*
 * Handles are circles whose side is 12 density-independent pixels. Each draw asks the engine again
 * whether a selection of type 6 exists, and stores the answer that isVisibleLeft and
 * isVisibleRight return. The touch code chooses the highlighted handle through
 * updateSelectionState.
 */
package com.tf.thinkdroid.write.ni.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.tf.ni.Bounds;
import com.tf.thinkdroid.write.ni.WriteEventHandler.SelectionState;
import com.tf.thinkdroid.write.ni.WriteInterface;
import com.tf.thinkdroid.write.ni.view.WriteView;
import com.tf.thinkdroid.write.ni.viewer.AbstractWriteActivity;

/**
 * Draws the two handles of a text selection below its start and end; the one a touch holds is
 * drawn darker.
 */
public class SelectionHandler {
	protected final AbstractWriteActivity mWriteActivity;
	protected final WriteView mWriteView;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * One Bounds is reused for both ends, so the left handle must be drawn before the second
	 * modelToScreen call overwrites it.
	 */
	private final Bounds bounds = new Bounds();
	private final int size;
	private SelectionState state = SelectionState.NONE;
	private boolean visible;

	public SelectionHandler(AbstractWriteActivity activity, WriteView writeView) {
		mWriteActivity = activity;
		mWriteView = writeView;
		// Rounded to whole pixels: a density of 1.5 gives 18, and 2.625 gives 31.5, which rounds
		// to 32.
		size = Math.round(12 * activity.getResources().getDisplayMetrics().density);
	}

	public int getWidth() {
		return size;
	}

	public int getHeight() {
		return size;
	}

	/**
	 * Both sides share one flag, which holds the result of the last draw: false before the first
	 * draw, and possibly stale until the next one.
	 */
	public boolean isVisibleLeft() {
		return visible;
	}

	public boolean isVisibleRight() {
		return visible;
	}

	public void updateSelectionState(SelectionState state) {
		this.state = state;
	}

	public void draw(Canvas canvas) {
		WriteInterface wi = mWriteActivity.getWriteInterface();
		int docId = mWriteActivity.getDocId();
		visible = wi.hasSelection(docId) && wi.getSelectionType(docId) == 6;
		if (!visible) {
			return;
		}
		wi.modelToScreen(docId, true, bounds);
		// The left handle is shifted a full size to the left of the start, and the right handle
		// begins at the end. Both hang from the bottom of their bounds, so they sit outside the
		// selected text.
		handle(canvas, bounds.getLeft() - size, bounds.getBottom(), state == SelectionState.ON_LEFT);
		wi.modelToScreen(docId, false, bounds);
		handle(canvas, bounds.getLeft(), bounds.getBottom(), state == SelectionState.ON_RIGHT);
	}

	private void handle(Canvas canvas, int x, int y, boolean held) {
		paint.setColor(held ? 0xFF0D47A1 : 0xFF33B5E5);
		// (x, y) is the circle's top-left corner: with size 18, the centre is at x+9, y+9 and the
		// radius is 9.
		canvas.drawCircle(x + size / 2f, y + size / 2f, size / 2f, paint);
	}
}
