/*
 * A scroll view that keeps a reference to its content view and, on every scroll, invalidates each
 * registered view so it redraws for the new position.
 */
package com.tf.thinkdroid.show.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * The scroll view of a slide preview; it tells its listeners when it scrolls.
 */
public class ZoomScrollView extends ScrollView {
    /**
     * Only stored and handed back; scrolling does not use it.
     */
    private View target;
    private final ArrayList listeners = new ArrayList();

    public ZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setScrollTarget(View view) {
        target = view;
    }

    public final View getScrollTarget() {
        return target;
    }

    public final void addEventListener(View listener) {
        listeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Listeners are invalidated in the order they were added, and nothing ever removes them.
        for (int i = 0; i < listeners.size(); i++) {
            ((View) listeners.get(i)).invalidate();
        }
    }
}
