/*
 * A view that draws the stroke in progress and passes touches to a Recognizer it owns. The pen
 * settings sit in public fields and take effect only when updatePaint copies them into the
 * recogniser and rebuilds its paint. A touch listener, if one is set, may take each event first.
 * Otherwise the recogniser handles the event and the view redraws the recogniser's current path.
 */
package com.tf.thinkdroid.recognize;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view that draws the stroke being made and has a {@link Recognizer} recognise it; the pen is
 * taken from the view's fields on {@link #updatePaint()}.
 */
public class RecognizeView extends View {
	public float lineWidth = 5;
	public Paint.Cap lineCap = Paint.Cap.ROUND;
	public int lineColor = 0xFF000000;
	public int lineAlpha = 255;
	private final Recognizer recognizer;
	private RecognizeTouchListener touchListener;
	private boolean outline;

	public RecognizeView(Context context) {
		super(context);
		recognizer = new Recognizer(context);
	}

	public void setRecognizeListener(RecognizeListener listener) {
		recognizer.setRecognizeListener(listener);
	}

	public void setRecognizeTouchListener(RecognizeTouchListener listener) {
		touchListener = listener;
	}

	public void setRecognizeViewType(Constants.RecognizeType type) {
		recognizer.setRecognizeType(type);
	}

	/** whether strokes are kept as drawn instead of recognised as shapes */
	public void setDisableRecognize(boolean disabled) {
		recognizer.setShapeDetectionDisabled(disabled);
	}

	/** whether the stroke is drawn as an outline only */
	public void setEnableOutline(boolean enable) {
		outline = enable;
		updatePaint();
	}

	public void updatePaint() {
		// The values are copied on each call, so a change to lineWidth or lineColor shows only
		// after updatePaint runs again.
		recognizer.lineWidth = lineWidth;
		recognizer.lineCap = lineCap;
		recognizer.lineColor = lineColor;
		recognizer.alpha = lineAlpha;
		recognizer.updatePaint();
		recognizer.getPaint().setStyle(outline ? Paint.Style.STROKE : recognizer.getPaint().getStyle());
	}

	/** Forgets the stroke recognised last, so that the next one starts anew. */
	public void resetShapeMode() {
		// This clears the path in progress, and onDraw draws nothing until the next move adds to
		// it.
		recognizer.getPath().reset();
		invalidate();
	}

	public Path getPath() {
		return recognizer.getPath();
	}

	/** the paint of the stroke */
	public Paint getPathColor() {
		return recognizer.getPaint();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchListener != null && touchListener.handleTouch(event)) {
			// A taken event is reported as unhandled and never reaches the recogniser. If the
			// listener takes ACTION_DOWN, the recogniser has no started stroke and ignores the
			// moves that follow, because its point list is empty.
			return false;
		}
		boolean handled = recognizer.onTouchEvent(event);
		// Redrawing on every event lets onDraw show the stroke as it grows.
		invalidate();
		return handled;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// After ACTION_UP the recogniser holds a new, empty path, so a finished stroke disappears
		// here unless a listener keeps it.
		canvas.drawPath(recognizer.getPath(), recognizer.getPaint());
	}
}
