/*
 * Holds one small bitmap per slide view pool position, three in all, in one shared instance. Each
 * position maps to slide firstIndex + position, and past the last slide it holds null. A bitmap
 * and its index are written together under the instance lock. ready becomes true only after
 * createThumbnail has drawn all three positions, and clear sets it false again.
 */
package com.tf.thinkdroid.show;

import android.graphics.Bitmap;

import java.awt.Dimension;

/**
 * Bitmaps of the slides at the three positions of the slide view pool, shown while their
 * pictures are not drawn yet.
 */
public final class ThumbnailCache {
    private static final ThumbnailCache instance = new ThumbnailCache();
    private final Bitmap[] bitmaps = new Bitmap[3];
    /** the slide index that each position's bitmap shows */
    private final int[] slides = new int[3];
    private volatile boolean ready;

    public static ThumbnailCache getInstance() {
        return instance;
    }

    public boolean isReady() {
        return ready;
    }

    /** the bitmap of the pool position, or null */
    public synchronized Bitmap getBitmap(int position) {
        return position >= 0 && position < bitmaps.length ? bitmaps[position] : null;
    }

    /** the bitmap of the slide index, while a position holds one, or null */
    public synchronized Bitmap getSlideBitmap(int slideIndex) {
        for (int i = 0; i < bitmaps.length; i++) {
            // Null bitmaps are skipped, so an old index left in slides after clear() never
            // matches.
            if (bitmaps[i] != null && slides[i] == slideIndex) {
                return bitmaps[i];
            }
        }
        return null;
    }

    /** draws the bitmaps of all positions */
    public void createThumbnail(ShowActivity activity) {
        for (int i = 0; i < bitmaps.length; i++) {
            createPageThumbnail(activity, i);
        }
        ready = true;
    }

    /** draws the bitmap of the slide at the pool position */
    public void createPageThumbnail(ShowActivity activity, int position) {
        int index = activity.getSlideViewPool().getFirstIndex() + position;
        Dimension size = PageLayout.getInstance().getCacheSize();
        // Rendering runs outside the lock, so readers are not blocked while a slide draws.
        // Example: with firstIndex 4 and 6 slides, position 2 maps to slide 6 and stores null.
        Bitmap bitmap = index < activity.getSlideSession().getDocumentRef().holder.getSlideCount()
                ? activity.renderSlideBitmap(index, size.width, size.height) : null;
        synchronized (this) {
            bitmaps[position] = bitmap;
            slides[position] = index;
        }
    }

    public synchronized void clear() {
        for (int i = 0; i < bitmaps.length; i++) {
            bitmaps[i] = null;
        }
        ready = false;
    }
}
