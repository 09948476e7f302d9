/*
 * Keeps a gesture's strokes in order in a raw list. getStrokes returns the live list itself.
 */
package com.tf.thinkdroid.recognize.gesture.graphic;

import java.util.ArrayList;

/**
 * The strokes of one gesture, which GestureRecognizer.addGraphic feeds to the recognizer.
 */
public final class GestureGraphic {
	private final ArrayList strokes = new ArrayList();

	public void addStroke(GestureStroke stroke) {
		strokes.add(stroke);
	}

	public ArrayList getStrokes() {
		return strokes;
	}
}
