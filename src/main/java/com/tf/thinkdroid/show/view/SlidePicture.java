/*
 * Pairs a slide index with its recorded Picture. release clears the reference, so callers must
 * handle getPicture returning null afterwards.
 */
package com.tf.thinkdroid.show.view;

import android.graphics.Picture;

/**
 * The recorded drawing of one slide at the cache size.
 */
public final class SlidePicture {
    public final int slideIndex;
    private Picture picture;

    public SlidePicture(int slideIndex, Picture picture) {
        this.slideIndex = slideIndex;
        this.picture = picture;
    }

    /** the drawing, or null once released */
    public Picture getPicture() {
        return picture;
    }

    public void release() {
        picture = null;
    }
}
