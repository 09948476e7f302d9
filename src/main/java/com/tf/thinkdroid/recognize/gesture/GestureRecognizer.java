/*
 * Wraps a PenWise recognizer as a single shared instance that turns the strokes of a
 * GestureGraphic into one integer gesture code. initialize must run first: it builds the
 * recognizer from a raw resource and creates the shared result buffer and the PenGesture that
 * collects points. addGraphic feeds points into that gesture, recognize classifies them, stores
 * the mapped code for getResultCode and resets the gesture. release drops the gesture, so
 * initialize must run again before the next addGraphic.
 */
package com.tf.thinkdroid.recognize.gesture;

import android.content.Context;

import com.tf.thinkdroid.recognize.gesture.graphic.GestureGraphic;
import com.tf.thinkdroid.recognize.gesture.graphic.GestureStroke;
import com.tf.thinkdroid.recognize.gesture.graphic.StrokePoint;
import com.wise.pen.core.PenGesture;
import com.wise.pen.core.PenWiseRecognizer;
import com.wise.pen.core.RecognitionResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class GestureRecognizer {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static GestureRecognizer instance;
    static final Object LOCK = new Object();
    RecognitionResult result;
    PenGesture gesture;
    PenWiseRecognizer recognizer = null;
    /**
     * Stays -1 until a recognition succeeds, and is set back to -1 when the best candidate is
     * rejected or has no mapping.
     */
    private int resultCode = -1;

    /**
     * The null check and the creation both run under LOCK, so concurrent first calls still build
     * only one instance.
     */
    public static GestureRecognizer getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new GestureRecognizer();
            }
        }

        return instance;
    }

    /**
     * Copies strokes in their order, and each stroke's points in their order, into the shared
     * gesture, closing every stroke with endStroke so the recognizer sees stroke boundaries.
     * Points build up across calls until recognize resets the gesture.
     */
    public final void addGraphic(GestureGraphic gg) {
        Iterator gsIter = gg.getStrokes().iterator();

        while (gsIter.hasNext()) {
            GestureStroke gs = (GestureStroke) gsIter.next();
            Iterator spIter = ((ArrayList) gs.getPoints()).iterator();

            while (spIter.hasNext()) {
                StrokePoint sp = (StrokePoint) spIter.next();
                gesture.addPoint(sp.x, sp.y, sp.time);
            }

            gesture.endStroke();
        }
    }

    /**
     * Returns true only when createRecognizer gave a non-null recognizer. An IOException is
     * printed and skips creating the result buffer and the gesture, so the call returns false.
     */
    public final boolean initialize(Context context) {
        boolean recognizerCreated = false;

        try {
            recognizer = PenWiseRecognizer.createRecognizer(context.getResources().openRawResource(2131099677));
            recognizerCreated = recognizer != null;
            result = new RecognitionResult(5);
            gesture = new PenGesture();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return recognizerCreated;
    }

    public final int getResultCode() {
        return resultCode;
    }

    /**
     * Returns false, leaving resultCode unchanged, when there is no recognizer or it reports no
     * candidates. Both branches reset the gesture, so each call consumes the strokes added since
     * the last one.
     */
    public final boolean recognize() {
        boolean recognized = true;

        if (recognizer != null && recognizer.recognize(gesture, result) > 0) {
            int code = result.getCandidateCode(0);
            // A best candidate whose error is over 500 is rejected: with an error of 612.5 the
            // code becomes -1, resultCode becomes -1, yet the method still returns true.
            if (result.getCandidateError(0) > 500.0f) {
                code = -1;
            }

            int returnCode = -1;

            // Codes 0 to 22 and 24 pass through unchanged and 23 is folded into 10. Any other
            // value, including the -1 rejection, leaves returnCode at -1.
            switch (code) {
            case 0:
                returnCode = 0;
                break;
            case 1:
                returnCode = 1;
                break;
            case 2:
                returnCode = 2;
                break;
            case 3:
                returnCode = 3;
                break;
            case 4:
                returnCode = 4;
                break;
            case 5:
                returnCode = 5;
                break;
            case 6:
                returnCode = 6;
                break;
            case 7:
                returnCode = 7;
                break;
            case 8:
                returnCode = 8;
                break;
            case 9:
                returnCode = 9;
                break;
            case 10:
                returnCode = 10;
                break;
            case 11:
                returnCode = 11;
                break;
            case 12:
                returnCode = 12;
                break;
            case 13:
                returnCode = 13;
                break;
            case 14:
                returnCode = 14;
                break;
            case 15:
                returnCode = 15;
                break;
            case 16:
                returnCode = 16;
                break;
            case 17:
                returnCode = 17;
                break;
            case 18:
                returnCode = 18;
                break;
            case 19:
                returnCode = 19;
                break;
            case 20:
                returnCode = 20;
                break;
            case 21:
                returnCode = 21;
                break;
            case 22:
                returnCode = 22;
                break;
            case 23:
                returnCode = 10;
                break;
            case 24:
                returnCode = 24;
                break;
            }

            resultCode = returnCode;
            gesture.reset();
        } else {
            recognized = false;
            gesture.reset();
        }

        return recognized;
    }

    /**
     * Only the gesture is reset and dropped; the recognizer and result buffer are kept. The method
     * always returns false.
     */
    public final boolean release() {
        if (gesture != null) {
            gesture.reset();
            gesture = null;
        }

        return false;
    }
}
