/*
 * One call for each change, with the previous selection first and the new one second.
 */
package com.tf.thinkdroid.common.widget.track;

/**
 * Hears of a track's selection moving from one object to another (either may be null).
 */
public interface TrackSelectionListener {
	void onTrackSelected(Object oldObject, Object newObject);
}
