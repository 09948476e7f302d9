/*
 * Fired by FinderView's next button and by any editor action in the find field.
 */
package com.tf.thinkdroid.common.widget;

/**
 * A listener of a FinderView.
 */
public interface OnNextListener {

	void onNext();
}
