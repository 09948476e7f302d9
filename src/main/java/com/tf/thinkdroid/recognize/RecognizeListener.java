/*
 * Receives a finished stroke. There is one method for gestures and one for shapes, and each is
 * given the stroke's points and their count. The Recognizer shown calls only onShapePerformed,
 * with null for recogResult and 0 for rotateDegrees.
 */
package com.tf.thinkdroid.recognize;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Told what a finished stroke was recognised as.
 */
public interface RecognizeListener {

	void onGesturePerformed(String eventName, List recogResult, Constants.GestureType gestureType, PointF startPoint,
			PointF endPoint, int numberOfPoints, ArrayList arrayPoints);

	void onShapePerformed(String eventName, List recogResult, Constants._ShapeType shapeType, PointF center, float width,
			float height, RectF bounds, float rotateDegrees, Path path, int numberOfPoints, ArrayList arrayPoints);
}
