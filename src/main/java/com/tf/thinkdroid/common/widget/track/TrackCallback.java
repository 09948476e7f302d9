/*
 * Lets trackers work on any object type: they ask here for bounds, hit tests, rotation and
 * editability, and they report moves back.
 */
package com.tf.thinkdroid.common.widget.track;

import android.graphics.RectF;

/**
 * The geometry of the objects a tracker handles, in its view's coordinates.
 */
public interface TrackCallback {
	RectF getBounds(Object object);

	/** the object under the point, or null */
	Object findObjectAt(float x, float y);

	/** in degrees, clockwise */
	float getRotation(Object object);

	boolean isEditable(Object object);

	/**
	 * Takes bounds in two coordinate spaces, the slide's and the document's.
	 */
	void setBounds(Object object, RectF boundsInSlide, RectF boundsInDoc);

	void translate(Object object, float dx, float dy);
}
