/*
 * Keeps trackBounds and rotation copied from the TrackCallback for the target or the selection,
 * and draws a rotated frame from them. A finger can drag an editable selection. A drag moves the
 * object through the callback and offsets trackBounds by the same amount, so the frame follows
 * without asking the callback again.
 */
package com.tf.thinkdroid.common.widget.track;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.tf.thinkdroid.common.util.CanvasHelper;

/**
 * A shape tracker that finds, frames and drags objects through a {@link TrackCallback}. State 0
 * is idle; state 1 drags the selection while the finger moves. It frames what it tracks.
 */
public class GestureTracker extends ShapeTrack {
	protected final TrackCallback trackCallback;
	private final int trackMode;
	protected int trackState;
	protected final RectF trackBounds = new RectF();
	protected float rotation;
	protected float handleRadius;
	private float lastX, lastY;

	public GestureTracker(Context context, TrackCallback callback) {
		this(context, callback, 0);
	}

	public GestureTracker(Context context, TrackCallback callback, int trackMode) {
		super(context);
		this.trackCallback = callback;
		this.trackMode = trackMode;
		// 8 density-independent pixels; at density 2 this is 16 pixels.
		handleRadius = 8 * context.getResources().getDisplayMetrics().density;
	}

	public final int getTrackMode() {
		return trackMode;
	}

	public final void setTrackState(int state) {
		trackState = state;
	}

	/** selects the object under the point, or nothing */
	public final void selectAt(float x, float y) {
		select(trackCallback.findObjectAt(x, y));
	}

	public final void cancelTracking() {
		trackState = 0;
	}

	@Override
	public void refresh(Object object) {
		if (object != null) {
			RectF b = trackCallback.getBounds(object);
			// A null bounds result keeps the last bounds.
			if (b != null)
				trackBounds.set(b);
			rotation = trackCallback.getRotation(object);
		}
		invalidateSelf();
	}

	/** frames the tracked object */
	@Override
	public void draw(Canvas canvas) {
		// The selection takes precedence over the target.
		Object object = selectedObject != null ? selectedObject : target;
		if (object != null && trackCallback != null) {
			canvas.save();
			// Rotates in degrees about the centre of the bounds, so the frame turns with the
			// object.
			canvas.rotate(rotation, trackBounds.centerX(), trackBounds.centerY());
			CanvasHelper.drawFrame(canvas, (int) trackBounds.left, (int) trackBounds.top, (int) trackBounds.right, (int) trackBounds.bottom);
			canvas.restore();
		}
	}

	/** tracks the object */
	public void setTarget(Object object) {
		target = object;
		refresh(object);
	}

	/** stops tracking what it tracks */
	public void reset() {
		trackState = 0;
		target = null;
		selectedObject = null;
		invalidateSelf();
	}

	@Override
	public boolean handleTouch(MotionEvent event) {
		// Touches are left to others unless the selected object is editable.
		if (selectedObject == null || !trackCallback.isEditable(selectedObject))
			return false;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			// A drag only starts when the press lands inside the unrotated bounds.
			trackState = trackBounds.contains(lastX, lastY) ? 1 : 0;
			return trackState == 1;
		case MotionEvent.ACTION_MOVE:
			if (trackState != 1)
				return false;
			// Moves by the change since the previous event: a press at (10,10) then a move to
			// (15,12) translates by (5,2).
			trackCallback.translate(selectedObject, event.getX() - lastX, event.getY() - lastY);
			trackBounds.offset(event.getX() - lastX, event.getY() - lastY);
			lastX = event.getX();
			lastY = event.getY();
			invalidateSelf();
			return true;
		default:
			// Up, cancel and every other action end the drag and are consumed.
			trackState = 0;
			return true;
		}
	}
}
