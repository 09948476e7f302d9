/*
 * Wraps the WriteView child and paints a vertical scroll thumb over it after the children are
 * drawn. Callers show the bar with requestFadeIn or requestFastScroller and schedule its hiding
 * with requestFadeOut, whose delayed run clears it unless a drag is under way. A fast enough fling
 * widens the thumb and makes it draggable. A down touch on the thumb is intercepted from the
 * child, later moves set the engine position, and every FastScrollListener hears of the start,
 * each move and the end.
 */
package com.tf.thinkdroid.write.ni.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tf.ni.Bounds;
import com.tf.ni.Position;
import com.tf.thinkdroid.write.ni.WriteDocument;

import java.util.ArrayList;

/**
 * Holds the write view and draws its vertical scroll bar over it. The bar fades in while the view
 * scrolls; after a fast fling its thumb can be dragged to scroll through the document.
 */
public class WriteScrollView extends FrameLayout implements Runnable {

	/** Told while the thumb of the scroll bar is dragged. */
	public interface FastScrollListener {
		void onFastScrollStarted();

		void onFastScroll();

		void onFastScrollEnded();
	}

	private final ArrayList<FastScrollListener> listeners = new ArrayList<FastScrollListener>();
	private final Paint paint = new Paint();
	/**
	 * barShown gates drawing, fastScroll selects the wide draggable thumb, and dragging keeps run
	 * from hiding the bar in the middle of a drag.
	 */
	private boolean barShown, fastScroll, dragging;

	public WriteScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		paint.setColor(0x99555555);
	}

	public void addFastScrollListener(FastScrollListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	public void requestFadeIn() {
		// Cancels a pending fade out, so the bar stays until the next requestFadeOut.
		removeCallbacks(this);
		barShown = true;
		postInvalidate();
	}

	public void requestFadeOut(int delay) {
		// Replaces any pending fade out, so only the latest delay counts.
		removeCallbacks(this);
		postDelayed(this, delay);
	}

	/** A fling this fast shows the draggable thumb. */
	public void requestFastScroller(float velocityX, float velocityY) {
		// Only the vertical speed counts, in either direction; a slower fling shows the thin bar,
		// which cannot be dragged.
		fastScroll = Math.abs(velocityY) > 4000;
		requestFadeIn();
	}

	@Override
	public void run() {
		// While the thumb is held the fade out is skipped; the end of the drag posts a new one.
		if (!dragging) {
			barShown = fastScroll = false;
			invalidate();
		}
	}

	private WriteView writeView() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof WriteView) {
				return (WriteView) getChildAt(i);
			}
		}
		return null;
	}

	/** The thumb's top and bottom in pixels, or null while nothing is shown. */
	private float[] thumb() {
		WriteView v = writeView();
		if (v == null || v.writeInterface == null || v.getHeight() == 0) {
			return null;
		}
		WriteDocument doc = v.getDocument();
		Bounds content = new Bounds();
		v.writeInterface.getContentLayoutBounds(doc.getDocId(), content);
		// Content height in pixels is the layout bottom in twips times the zoom times pixels per
		// twip (1440 twips per inch): a 14400 twip bottom at zoom 1 and 160 dpi gives 1600.
		float total = content.getBottom() * v.writeInterface.getZoom(doc) * pixelsPerTwip(v);
		// The thumb top is the scroll position's share of the content height, mapped onto the view
		// height.
		float h = getHeight(), top = v.writeInterface.getPosition(doc).y / total * h;
		// Thumb length is the visible share of the view, h*h/total, never below 24 dp: h 800 and
		// total 1600 give 400. Taking max(total, h) keeps it at most h when the content is shorter
		// than the view.
		float size = Math.max(h * h / Math.max(total, h), 24 * getResources().getDisplayMetrics().density);
		// Clamping the top keeps the thumb inside the view when the minimum size would push it
		// past the bottom.
		return new float[] { Math.min(top, h - size), Math.min(top, h - size) + size };
	}

	private static float pixelsPerTwip(WriteView v) {
		return v.getResources().getDisplayMetrics().densityDpi / 1440f;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float[] t = barShown ? thumb() : null;
		if (t != null) {
			// The draggable thumb is 12 dp wide and the plain bar 4 dp, both flush with the right
			// edge.
			float w = (fastScroll ? 12 : 4) * getResources().getDisplayMetrics().density;
			canvas.drawRect(getWidth() - w, t[0], getWidth(), t[1], paint);
		}
	}

	/** Claims a touch that starts on the fast scroll thumb before the write view gets it. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float[] t = fastScroll ? thumb() : null;
		// Only a down inside the right 48 dp band and between the thumb's ends is claimed; every
		// other touch goes on to the write view.
		return ev.getAction() == MotionEvent.ACTION_DOWN && t != null
				&& ev.getX() > getWidth() - 48 * getResources().getDisplayMetrics().density
				&& ev.getY() >= t[0] && ev.getY() <= t[1];
	}

	/** Takes touches on the fast scroll thumb and moves the document with them. */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float[] t = fastScroll ? thumb() : null;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			dragging = t != null && ev.getX() > getWidth() - 48 * getResources().getDisplayMetrics().density
					&& ev.getY() >= t[0] && ev.getY() <= t[1];
			if (dragging) {
				for (FastScrollListener l : listeners) {
					l.onFastScrollStarted();
				}
			}
			return dragging;
		}
		// Moves that follow a down which missed the thumb, or that come once the thumb is gone,
		// are left unhandled.
		if (!dragging || t == null) {
			return false;
		}
		WriteView v = writeView();
		Position p = v.writeInterface.getPosition(v.getDocument());
		// The touch y as a share of the view height, times h*h over the thumb length: y 400 of h
		// 800 with a 400 pixel thumb gives 0.5 * 1600 = 800. A zero length thumb gives 0.
		p.y = ev.getY() / getHeight() * (t[1] - t[0] == 0 ? 0 : getHeight() * getHeight() / (t[1] - t[0]));
		v.writeInterface.moveTo(v.getDocument(), p);
		for (FastScrollListener l : listeners) {
			l.onFastScroll();
		}
		// The final event still moves the document, then ends the drag, tells the listeners and
		// schedules the fade out after 1000 ms.
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			dragging = false;
			for (FastScrollListener l : listeners) {
				l.onFastScrollEnded();
			}
			requestFadeOut(1000);
		}
		invalidate();
		return true;
	}
}
