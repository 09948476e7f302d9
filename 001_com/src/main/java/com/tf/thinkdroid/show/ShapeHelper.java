package com.tf.thinkdroid.show;

import android.content.Context;
import android.graphics.RectF;

import com.tf.drawing.ChildBounds;
import com.tf.drawing.IBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.RectangularBounds;

import java.awt.Rectangle;

/**
 * Where shapes lie on a slide view.
 */
public final class ShapeHelper {
    private ShapeHelper() {
    }

    /** the shape's rectangle on its slide in twips, through the groups that hold it */
    public static Rectangle getRectangle(IShape shape) {
        IBounds b = shape.getBounds();
        if (b instanceof ChildBounds && shape.getContainer() instanceof IShape) {
            return ((ChildBounds) b).toAbsolute(getRectangle((IShape) shape.getContainer()));
        }
        return b instanceof RectangularBounds ? ((RectangularBounds) b).getRectangle() : new Rectangle();
    }

    /** the shape's bounds in a view showing the slide at the scale */
    public static void getBounds(IShape shape, RectF out, float scale) {
        Rectangle r = getRectangle(shape);
        float f = scale / 15f;
        out.set(r.x * f, r.y * f, (r.x + r.width) * f, (r.y + r.height) * f);
    }

    /** the bounds at the zoom, grown by dx and dy pixels on each side, for finding by touch */
    public static void getBounds(Context context, IShape shape, RectF out, float zoom, int dx, int dy) {
        getBounds(shape, out, zoom);
        out.inset(-dx, -dy);
    }
}
