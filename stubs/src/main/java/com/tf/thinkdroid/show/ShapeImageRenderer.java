/*
 * Stand-in for the presentation renderer's shape images, which are not in the first commit: it
 * draws one shape through the DrawingTool stand-in into a bitmap of its bounds.
 */
package com.tf.thinkdroid.show;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tf.drawing.IShape;
import com.tf.show.util.SlideUtils;
import com.tf.thinkdroid.show.view.PageViewer;

import java.awt.Rectangle;

public final class ShapeImageRenderer {
    private ShapeImageRenderer() {
    }

    /** an image of the shape at zoom 1, or null without a shape */
    public static Bitmap render(ShowActivity activity, IShape shape) {
        if (shape == null) {
            return null;
        }
        Rectangle r = ShapeHelper.getRectangle(shape);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, r.width / 15), Math.max(1, r.height / 15), PageLayout.renderContext);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-r.x / 15f, -r.y / 15f);
        PageViewer.getDrawingTool(activity).drawShape(canvas, shape, SlideUtils.getSlide(shape));
        return bitmap;
    }
}
