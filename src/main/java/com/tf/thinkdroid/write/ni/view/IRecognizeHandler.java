package com.tf.thinkdroid.write.ni.view;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * Holds the stroke being drawn in free draw mode: its path and its paint.
 */
public interface IRecognizeHandler {

	Path getPath();

	Paint getPaint();
}
