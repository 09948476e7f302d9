/*
 * Posts itself on the list's message queue and posts itself again after each step, scrolling by
 * scrollSpeed pixels over one period, until stop clears the period.
 */
package com.tf.thinkdroid.common.widget;

import android.widget.ListView;

/**
 * Scrolls a list by scrollSpeed pixels at every period while it runs, for dragging near its
 * edges.
 */
class AutoScroller implements Runnable {
	private final ListView list;
	int scrollSpeed;
	/**
	 * Negative while stopped; run checks it, so a step already taken off the queue after stop does
	 * nothing.
	 */
	private int period = -1;

	AutoScroller(ListView list) {
		this.list = list;
	}

	/** Starts, or goes on, scrolling every period milliseconds. */
	void start(int period) {
		// Only a stopped scroller posts itself; a running one just takes the new period at its
		// next step.
		if (this.period < 0)
			list.postDelayed(this, period);
		this.period = period;
	}

	void stop() {
		period = -1;
		list.removeCallbacks(this);
	}

	public void run() {
		if (period >= 0) {
			list.smoothScrollBy(scrollSpeed, period);
			list.postDelayed(this, period);
		}
	}
}
