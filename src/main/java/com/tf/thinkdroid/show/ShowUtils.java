/*
 * Converts between twips, pixels at zoom 1 and points by fixed factors, and places a shape's
 * action area in view coordinates.
 */
package com.tf.thinkdroid.show;

import android.graphics.RectF;

import com.tf.thinkdroid.show.widget.SlideView;

import java.awt.geom.Rectangle2D;

/**
 * Conversions between slide units (twips), screen pixels at zoom 1 (15 twips each) and points.
 */
public final class ShowUtils {
    private ShowUtils() {
    }

    /** twips of the pixels at zoom 1 */
    public static float toSlideUnit(float pixels) {
        // One pixel is 15 twips, so 64 pixels are 960 twips.
        return pixels * 15f;
    }

    /** pixels at zoom 1 of the twips */
    public static float toPixels(float twips) {
        return twips / 15f;
    }

    /** points of the pixels at zoom 1 */
    public static float toPoints(float pixels) {
        // 96 pixels to the inch against 72 points gives 0.75, so 20 pixels are 15 points.
        return pixels * 0.75f;
    }

    /** the value on whole pixels */
    public static float alignToPixel(float value) {
        // Math.round rounds halves up: 2.5 gives 3 and -2.5 gives -2.
        return Math.round(value);
    }

    /**
     * The action area of a shape in the view: the area, given in slide pixels from the shape's
     * corner, scaled by the view's zoom and moved to the shape's bounds in the view.
     */
    public static void computeActionBounds(SlideView view, RectF shapeBounds, RectF actionBounds, Rectangle2D out) {
        float scale = view.getScale();
        // Only the action area is scaled, since the shape bounds are already in view pixels. At
        // scale 2, an area at 10,5 of 30 by 20 on a shape at 100,50 gives 120,60 of 60 by 40.
        out.setRect(shapeBounds.left + actionBounds.left * scale, shapeBounds.top + actionBounds.top * scale,
                actionBounds.width() * scale, actionBounds.height() * scale);
    }
}
