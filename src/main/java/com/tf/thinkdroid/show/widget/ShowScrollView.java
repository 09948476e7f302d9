/*
 * Wraps ScrollView to pass size changes on to a single listener, and to turn smooth scrolling off
 * while scrolling by key.
 */
package com.tf.thinkdroid.show.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view around the slide being read. It tells a listener of its size changes; a
 * scroll made by a key moves at once instead of smoothly.
 */
public class ShowScrollView extends ScrollView {

    /** hears of the scroll view's new size */
    public interface OnSizeChangeListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    public boolean zoomEnabled = true;
    private OnSizeChangeListener sizeListener;
    private boolean scrollByKey;

    public ShowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setOnSizeChangeListener(OnSizeChangeListener listener) {
        sizeListener = listener;
    }

    public final void setScrollByKey(boolean byKey) {
        scrollByKey = byKey;
        // Smooth scrolling is the opposite of the flag: true turns it off and false turns it back
        // on.
        setSmoothScrollingEnabled(!byKey);
    }

    public final boolean isScrollByKey() {
        return scrollByKey;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The listener hears the new size after ScrollView has processed it. Only one listener is
        // kept, and setting another replaces it.
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeListener != null) {
            sizeListener.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
