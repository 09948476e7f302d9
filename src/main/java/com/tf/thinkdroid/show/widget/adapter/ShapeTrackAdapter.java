/*
 * Uses the parent's bounds and hit testing but reports every object as not editable, so trackers
 * using it can find and frame shapes but not change them.
 */
package com.tf.thinkdroid.show.widget.adapter;

import com.tf.thinkdroid.show.widget.SlideView;

/**
 * The geometry of a slide view's shapes in the viewer, where shapes are found and framed but
 * never moved.
 */
public final class ShapeTrackAdapter extends SlideViewAdapter {

    public ShapeTrackAdapter(SlideView view) {
        super(view);
    }

    @Override
    public boolean isEditable(Object object) {
        return false;
    }
}
