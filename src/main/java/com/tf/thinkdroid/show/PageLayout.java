/*
 * Keeps one shared slide size for the open presentation. The size comes from the document's paper
 * size in twips whenever a document is set or refresh is called. Callers get copies of the size,
 * so they cannot change the shared one, and the cache size scales it by the base scale.
 */
package com.tf.thinkdroid.show;

import android.graphics.Bitmap;

import com.tf.show.doc.ShowDoc;

import java.awt.Dimension;

/**
 * The size of the open presentation's slides on screen: one pixel per fifteen twips (96 per
 * inch) at zoom 1, so a 10 by 7.5 inch slide is 960 by 720. Slide pictures are recorded at the
 * cache size, the slide size times the base scale.
 */
public final class PageLayout {
    /** whether slide views draw at all */
    public static boolean drawingEnabled = true;
    /** how slide bitmaps are made */
    public static Bitmap.Config renderContext = Bitmap.Config.ARGB_8888;
    private static PageLayout instance;
    private ShowDoc document;
    /**
     * Until a document is set the size stays 960 by 720, and setting a null document keeps the
     * last size.
     */
    private final Dimension slideSize = new Dimension(960, 720);
    private float baseScale = 1f;

    public static synchronized PageLayout getInstance() {
        if (instance == null) {
            instance = new PageLayout();
        }
        return instance;
    }

    public void setDocument(ShowDoc document) {
        this.document = document;
        refresh();
    }

    /** takes the slide size from the document again */
    public void refresh() {
        if (document != null) {
            Dimension twips = document.getPageSetup()._paperSize;
            // Integer division by 15 turns twips into pixels, and Math.max keeps each side at
            // least 1, so a paper width under 15 twips gives 1 rather than 0.
            slideSize.setSize(Math.max(1, twips.width / 15), Math.max(1, twips.height / 15));
        }
    }

    public Dimension getPageSize() {
        return new Dimension(slideSize);
    }

    public Dimension getSlideSize() {
        return new Dimension(slideSize);
    }

    public Dimension getCacheSize() {
        // Each side is rounded, so with base scale 1.5 a 960 by 720 slide gives 1440 by 1080.
        return new Dimension(Math.round(slideSize.width * baseScale), Math.round(slideSize.height * baseScale));
    }

    public float getBaseScale() {
        return baseScale;
    }

    /**
     * Only the document is dropped, and the slide size stays as last set.
     */
    public void release() {
        document = null;
    }
}
