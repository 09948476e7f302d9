/*
 * Feeds single-stroke drawings to the shared recognizer after it has loaded its templates, and
 * checks the result code for each stroke. Each call to recognize() wraps one stroke in a graphic
 * and hands it to the same instance.
 */
package com.tf.thinkdroid.recognize.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tf.thinkdroid.recognize.gesture.graphic.GestureGraphic;
import com.tf.thinkdroid.recognize.gesture.graphic.GestureStroke;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GestureRecognizerTest {

	private static int recognize(GestureRecognizer r, float[] xy) {
		GestureStroke stroke = new GestureStroke();
		for (int i = 0; i < xy.length; i += 2) {
			// The point index i also serves as the time stamp, so the times rise 0, 2, 4 along the
			// stroke.
			stroke.addPoint(xy[i], xy[i + 1], i);
		}
		GestureGraphic graphic = new GestureGraphic();
		graphic.addStroke(stroke);
		r.addGraphic(graphic);
		assertTrue(r.recognize());
		return r.getResultCode();
	}

	/** Drawn gestures are told apart by the templates of the raw resource. */
	@Test
	public void recognizesDrawnGestures() {
		GestureRecognizer r = GestureRecognizer.getInstance();
		// initialize must succeed before recognize can work; here it is given the application
		// context.
		assertTrue(r.initialize(RuntimeEnvironment.getApplication()));
		// The result codes are compared exactly as the recognizer returns them.
		assertEquals(2, recognize(r, new float[] { 50, 10, 52, 100, 51, 200 }));
		assertEquals(4, recognize(r, new float[] { 0, 50, 30, 100, 100, 0 }));
		assertEquals(7, recognize(r, new float[] { 0, 0, 100, 20, 0, 50, 100, 75, 0, 100 }));
	}
}
