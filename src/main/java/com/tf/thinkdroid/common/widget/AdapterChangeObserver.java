/*
 * Ends any drag in progress when the adapter's data is invalidated, by sending the list a
 * synthetic cancel event so that its own touch handling runs its cancel path.
 */
package com.tf.thinkdroid.common.widget;

import android.database.DataSetObserver;
import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * Watches the adapter of an ArrangeableListView while a row is dragged: when its data is
 * invalidated, the drag is cancelled.
 */
class AdapterChangeObserver extends DataSetObserver {
	private final ArrangeableListView list;

	AdapterChangeObserver(ArrangeableListView list) {
		this.list = list;
	}

	@Override
	public void onInvalidated() {
		long now = SystemClock.uptimeMillis();
		MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
		list.onTouchEvent(cancel);
		// Recycles the obtained event once the list has handled it.
		cancel.recycle();
	}
}
