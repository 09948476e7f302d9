/*
 * Two calls, one for each direction; the popup content decides when each is made.
 */
package com.tf.thinkdroid.common.spopup;

/**
 * Told when a paged popup content turns to another page.
 */
public interface PageChangeListener {

	void onNextPage();

	void onPreviousPage();
}
