/*
 * Enumerations shared by the recognisers: what to look for, the gesture kinds, and the shape kinds
 * that Recognizer reports to its listener.
 */
package com.tf.thinkdroid.recognize;

/**
 * The kinds that recognition works with.
 */
public class Constants {

	/** What a recogniser looks for. */
	public enum RecognizeType {
		RECOG_SHAPE
	}

	/** A gesture a stroke was recognised as. */
	public enum GestureType {
		G_UNKNOWN
	}

	/** A shape a stroke was recognised as; S_UNKNOWN is a free stroke. */
	public enum _ShapeType {
		S_UNKNOWN, S_LINE, S_ARROW, S_TRIANGLE, S_RECTANGLE, S_CIRCLE, S_ELLIPSE
	}
}
