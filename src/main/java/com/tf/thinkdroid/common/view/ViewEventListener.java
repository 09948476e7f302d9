package com.tf.thinkdroid.common.view;

import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

/**
 * Takes the gestures and the pinch scaling that a CompositeGestureDetector finds.
 */
public interface ViewEventListener extends GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener {
}
