package com.tf.thinkdroid.write.ni.view;

/**
 * Told when the page at the middle of the view changes.
 */
public interface IPageChangedListener {

	void onPageChanged(int page);
}
