/*
 * Sees each touch of a RecognizeView before the recogniser does; returning true keeps the
 * recogniser from seeing it.
 */
package com.tf.thinkdroid.recognize;

import android.view.MotionEvent;

/**
 * Sees the touches of a recognising view first; a touch it handles is not drawn.
 */
public interface RecognizeTouchListener {
	boolean handleTouch(MotionEvent event);
}
