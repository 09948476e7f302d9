package com.tf.thinkdroid.common.widget;

/**
 * Set on an ArrangeableListView to hear when a drag of its items ends.
 */
public interface OnArrangeFinishListener {
	/** The dragged row has been dropped and the adapter holds the new order. */
	void onArrangeFinish(ArrangeableListView view);
}
