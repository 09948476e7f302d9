/*
 * Adds nothing to Tracker except its constructor; subclasses supply the behaviour.
 */
package com.tf.thinkdroid.common.widget.track;

import android.content.Context;

/**
 * A tracker of a group of shapes; its target is the group.
 */
public abstract class ShapeTrack extends Tracker {

	protected ShapeTrack(Context context) {
		super(context);
	}
}
