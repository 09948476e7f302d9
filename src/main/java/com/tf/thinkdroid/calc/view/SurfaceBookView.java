package com.tf.thinkdroid.calc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calcchart.EventNotifier;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;

import java.beans.PropertyChangeEvent;

/**
 * Holds the book view of a spreadsheet screen and carries the events of its views: each event
 * reaches the activity, which hands it on to the book view, on the user interface thread.
 */
public class SurfaceBookView extends FrameLayout implements EventNotifier {
	protected BookView bookView;

	public SurfaceBookView(Context context) {
		super(context);
		init();
	}

	public SurfaceBookView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		createBookView();
		addView(bookView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		bookView.setEventNotifier(this);
	}

	protected void createBookView() {
		bookView = new BookView(getContext());
	}

	public final BookView getBookView() {
		return bookView;
	}

	/** Whether touches may change the selection; while false the book view gets no touches. */
	protected boolean isSelectionAllowed() {
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !isSelectionAllowed();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return !isSelectionAllowed();
	}

	/** Hands an event to the activity; called on the user interface thread. */
	protected void notifyEvent(PropertyChangeEvent event) {
		if (getContext() instanceof CalcViewerActivity) {
			((CalcViewerActivity) getContext()).propertyChange(event);
		} else {
			bookView.propertyChange(event);
		}
	}

	@Override
	public void post(PropertyChangeEvent event) {
		if (Thread.currentThread() == getContext().getMainLooper().getThread()) {
			notifyEvent(event);
		} else {
			final CVMutableEvent copy = CVMutableEvent.create(event.getSource(), event.getPropertyName(), event.getOldValue(),
					event.getNewValue());
			post(new Runnable() {
				public void run() {
					notifyEvent(copy);
				}
			});
		}
	}
}
