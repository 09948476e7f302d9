/*
 * Stand-in for the presentation renderer's slide images, which are not in the first commit; see
 * SlideRenderer.
 */
package com.tf.thinkdroid.show.view;

import android.graphics.Bitmap;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.PageLayout;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.graphics.DrawingTool;

public final class SlideBitmapFactory {
    private SlideBitmapFactory() {
    }

    /** an image of the slide, width by height, or null without a slide */
    public static Bitmap createBitmap(ShowActivity activity, DrawingTool tool, Slide slide, int width, int height) {
        return slide == null ? null : SlideRenderer.render(tool, slide, width, height, PageLayout.renderContext);
    }
}
