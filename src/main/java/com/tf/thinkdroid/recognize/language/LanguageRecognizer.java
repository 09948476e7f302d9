/*
 * Collects pen points and recognizes handwriting with one of two engines, chosen by inputMode: the
 * FreeWrite JNI engine in mode 0 or the PhatPad SDK in mode 1. The constructor starts FreeWrite
 * once per process through the static engineReady flag, and starts PhatPad for each instance.
 * addPoint and endStroke build the ink, and recognizeInk starts recognition. In mode 0 the results
 * reach the RecognitionCallback through resultCallback; in mode 1 they come back directly from the
 * SDK call.
 */
package com.tf.thinkdroid.recognize.language;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.PointF;

import com.phatware.phatpad.sdk.PhatPadSDKManager;
import com.sinovoice.FreeWriteJNI;
import com.sinovoice.jtFWResultCB;

import java.util.ArrayList;
import java.util.List;

public final class LanguageRecognizer {
    /**
     * Static, so the FreeWrite engine is set up once for all instances; terminateEngine clears it
     * so the next constructor sets it up again.
     */
    private static boolean engineReady = false;
    RecognitionCallback callback;
    private int recognizeMode = 1;
    private List strokePoints = new ArrayList();
    private int inputMode = 0;
    private int strokeCount = 0;
    private boolean phatPadReady = false;
    private Context context;
    /**
     * Splits msgLevel into candidates at each space and skips the one character after it. For "ab
     * cd " this yields ["ab","cd"]; any text after the last space is dropped. The first candidate
     * is passed as the best match together with the whole list. When there are no candidates, the
     * strokes are cleared instead.
     */
    private jtFWResultCB resultCallback = new jtFWResultCB() {
        @Override
        public final void callBackProc(int userID, int msgID, String msgLevel) {
            // The same list object is reused and handed to the callback, so a later result clears
            // what an earlier callback received.
            candidates.clear();
            int end_index = 0;
            int candidateLength = msgLevel.length();
            int start_index = 0;

            for (int i = 0; i < candidateLength; ++i) {
                if (msgLevel.charAt(i) == ' ') {
                    end_index = i;
                    candidates.add(msgLevel.substring(start_index, end_index));
                    start_index = end_index + 2;
                    ++i;
                }
            }

            boolean hasCandidates = candidates.size() > 0;
            if (msgLevel != null && callback != null && hasCandidates) {
                callback.onResult((String) candidates.get(0), candidates);
            } else {
                clearStrokes();
            }

        }
    };
    List candidates = new ArrayList();

    /**
     * engineReady becomes true only when both jtFW_Init and the first jtFW_SetParam return 0;
     * otherwise each new instance retries. phatPadReady starts false on every instance, so PhatPad
     * is initialized for each one.
     */
    public LanguageRecognizer(Context c) {
        context = c;
        if (!engineReady) {
            int res = this.initEngine(c);
            if (res == 0) {
                res = FreeWriteJNI.jtFW_SetParam(10, 2);
                if (res == 0) {
                    FreeWriteJNI.jtFW_SetParam(3, 261903);
                    engineReady = true;
                }
            }
        }

        if (!phatPadReady) {
            this.initPhatPad();
            phatPadReady = true;
        }

        strokePoints.clear();
    }

    /**
     * Passes each asset's file descriptor, start offset and length to jtFW_Init, registering
     * resultCallback for results. AssetManager.openFd works only on assets stored uncompressed.
     * The offsets and lengths are narrowed from long to int.
     */
    private int initEngine(Context c) {
        int res = 0;

        try {
            AssetFileDescriptor libdfd = c.getAssets().openFd("License.mp3");
            AssetFileDescriptor resdfd = c.getAssets().openFd("fw.mp3");
            int libOffset = (int) libdfd.getStartOffset();
            int libLength = (int) libdfd.getLength();
            int resOffset = (int) resdfd.getStartOffset();
            int resLength = (int) resdfd.getLength();
            res = FreeWriteJNI.jtFW_Init(libdfd.getFileDescriptor(), libOffset, libLength,
                    resdfd.getFileDescriptor(), resOffset, resLength, null, 0L, 0L, 32, resultCallback);
            libdfd.close();
            resdfd.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Shuts down the process-wide engine, so it affects every instance, not only the caller.
     */
    private static int terminateEngine() {
        try {
            FreeWriteJNI.jtFW_Uninit();
            engineReady = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Flattens the points into x,y pairs, truncating each coordinate to int and then to short; for
     * example (12.7, 300.2) becomes 12, 300. Marker points come through as (-1,0) and (-1,-1).
     */
    private short[] toShortCoords() {
        short[] coords = new short[strokePoints.size() * 2];
        int index = 0;

        for (int p = 0; p < strokePoints.size(); ++p) {
            coords[index++] = (short) (int) ((PointF) strokePoints.get(p)).x;
            coords[index++] = (short) (int) ((PointF) strokePoints.get(p)).y;
        }

        return coords;
    }

    /**
     * Loads PhatPad data and erases its ink only while no strokes are counted.
     */
    private void initPhatPad() {
        if (strokeCount == 0) {
            PhatPadSDKManager.initializeData(context);
            PhatPadSDKManager.inkErase();
        }

    }

    /**
     * Also tears down the shared FreeWrite engine for other live instances. Always returns 0.
     */
    public final int release() {
        terminateEngine();
        phatPadReady = false;
        return 0;
    }

    public final void addPoint(PointF point) {
        strokePoints.add(point);
    }

    public final void setCallback(RecognitionCallback callback) {
        this.callback = callback;
    }

    /**
     * Forces mode 0, then ORs option bits onto a base of 9 and sends the result to the engine. The
     * options array needs at least three entries: with all of them true the flag is 9|6|512|256 =
     * 783.
     */
    public final void setOptions(boolean[] options) {
        inputMode = 0;
        if (inputMode == 0) {
            int flag = 9;
            if (options[0]) {
                flag |= 6;
            }
            if (options[1]) {
                flag |= 2 << 8;
            }
            if (options[2]) {
                flag |= 1 << 8;
            }
            FreeWriteJNI.jtFW_SetParam(3, flag);
        }
    }

    /**
     * In PhatPad mode this re-initializes the SDK, which happens only while strokeCount is 0.
     */
    public final void clearIfInkMode() {
        if (inputMode == 1) {
        // clear ink
            this.initPhatPad();
        }
    }

    /**
     * Mode 0 keeps every stroke in one list, separated by a (-1,0) marker point. Mode 1 hands the
     * stroke's points to the SDK and empties the list. strokeCount goes up in both modes.
     */
    public final void endStroke() {
        if (inputMode == 0) {
            strokePoints.add(new PointF(-1.0F, 0.0F));
        } else {
            PhatPadSDKManager.addStroke(strokePoints.toArray(), 5, 15, 0);
            strokePoints.clear();
        }

        ++strokeCount;
    }

    /**
     * In mode 0 this appends the (-1,-1) end marker and hands the coordinates to the engine. The
     * points stay in the list until clearStrokes runs, which resultCallback does only when no
     * candidates arrive. In mode 1 it recognizes strokeCount strokes, calls back with a null list
     * and clears the strokes.
     */
    public final void recognizeInk() {
        if (inputMode == 0) {
            if (engineReady) {
                if (inputMode == 0) {
                    strokePoints.add(new PointF(-1.0F, -1.0F));
                }

                // The count passed is the number of points, which is half the length of the
                // coordinate array.
                FreeWriteJNI.jtFW_Recognize(this.toShortCoords(), strokePoints.size());
            }
        } else if (phatPadReady) {
            String result = PhatPadSDKManager.recognizeInkData(strokeCount, true, false, false);
            if (result != null && callback != null) {
                callback.onResult(result, null);
            }

            clearStrokes();
        }

    }

    /**
     * Resets strokeCount to 0, which lets initPhatPad run again.
     */
    public final void clearStrokes() {
        strokePoints.clear();
        strokeCount = 0;
    }
}
