/*
 * Stand-in for the presentation renderer's bitmap output, which is not in the first commit: it
 * draws a slide through the DrawingTool stand-in, scaled to the bitmap.
 */
package com.tf.thinkdroid.show.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.graphics.DrawingTool;

import java.awt.Dimension;

public final class SlideRenderer {
    private SlideRenderer() {
    }

    /** a bitmap of width by height holding the whole slide */
    public static Bitmap render(DrawingTool tool, Slide slide, int width, int height, Bitmap.Config config) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), config);
        Dimension paper = slide.showDoc.getPageSetup()._paperSize;
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(width * 15f / paper.width, height * 15f / paper.height);
        tool.draw(canvas, slide);
        return bitmap;
    }
}
