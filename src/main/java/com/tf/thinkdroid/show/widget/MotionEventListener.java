/*
 * Single-method callback that passes a MotionEvent and returns a boolean.
 */
package com.tf.thinkdroid.show.widget;

import android.view.MotionEvent;

/** 
 * Receives motion events.
 */
public interface MotionEventListener {
    public boolean onMotionEvent(MotionEvent event);
}
