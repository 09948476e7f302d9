/*
 * Gives touched views pressed feedback. On press an ImageButton gets an overlay colour filter, and
 * on release or cancel that filter is cleared, while any other view has its background set to
 * transparent.
 */
package com.tf.thinkdroid.show.widget;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.tf.thinkdroid.R;

/**
 * It adds a color filter to an ImageButton while it is touched.
 */
public final class ButtonTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        switch (event.getAction()) {

        case MotionEvent.ACTION_DOWN: {
            if (view instanceof ImageButton) {
                ((ImageButton) view).setColorFilter(view.getContext()
                        .getResources().getColor(R.color.ts__item_overlay));
            }
            break;
        }
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL: {
            if (view instanceof ImageButton) {
                ((ImageButton) view).clearColorFilter();
            } else {
                view.setBackgroundColor(Color.TRANSPARENT);
            }
            break;
        }
        default:
            break;
        }
        // Returning false leaves the event unconsumed, so the view's own click and long-click
        // handling still runs.
        return false;
    }
}
