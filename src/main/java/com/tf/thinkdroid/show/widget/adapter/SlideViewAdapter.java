/*
 * Converts between shapes and view coordinates for a SlideView. Bounds come from ShapeHelper at
 * the view's current scale, and hit testing walks the slide's shapes. setBounds writes back into
 * the shape after undoing the scale.
 */
package com.tf.thinkdroid.show.widget.adapter;

import android.graphics.RectF;

import com.tf.drawing.IShape;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapeGroup;
import com.tf.show.doc.Slide;
import com.tf.show.util.ShapeUtils;
import com.tf.thinkdroid.show.ShapeHelper;
import com.tf.thinkdroid.show.widget.SlideView;

import java.awt.Rectangle;

/**
 * The geometry of a slide view's shapes for its trackers: bounds at the view's zoom, the
 * frontmost shape under a point, and moving a shape.
 */
public class SlideViewAdapter implements com.tf.thinkdroid.common.widget.track.TrackCallback {
    protected final SlideView view;

    public SlideViewAdapter(SlideView view) {
        this.view = view;
    }

    @Override
    public RectF getBounds(Object object) {
        RectF r = new RectF();
        ShapeHelper.getBounds((IShape) object, r, view.getScale());
        return r;
    }

    @Override
    public Object findObjectAt(float x, float y) {
        Slide slide = view.getSlide();
        ShapeGroup group = slide == null ? null : slide.getShapeGroup();
        RectF r = new RectF();
        // Walks from the last shape to the first, so the frontmost visible shape wins. Hidden
        // shapes are skipped, a missing slide or group gives null, and only the group's direct
        // shapes are tested.
        for (int i = group == null ? -1 : group.getShapeCount() - 1; i >= 0; i--) {
            IShape shape = group.getShape(i);
            ShapeHelper.getBounds(shape, r, view.getScale());
            if (!shape.isHidden() && r.contains(x, y)) {
                return shape;
            }
        }
        return null;
    }

    @Override
    public float getRotation(Object object) {
        IShape shape = (IShape) object;
        float degree = (float) shape.getRotation();
        // When exactly one axis is flipped the angle is negated: 30 degrees with only flipH gives
        // -30, and with both flips it stays 30.
        return shape.isFlipH() != shape.isFlipV() ? -degree : degree;
    }

    @Override
    public boolean isEditable(Object object) {
        return object instanceof IShape && !ShapeUtils.isLocked((IShape) object);
    }

    @Override
    public void setBounds(Object object, RectF boundsInSlide, RectF boundsInDoc) {
        // Factor from view pixels to shape units: at scale 0.5 it is 30, so a left of 10 becomes
        // 300. Each value is rounded to whole units.
        float f = 15f / view.getScale();
        ((IShape) object).setBounds(new RectangularBounds(new Rectangle(Math.round(boundsInSlide.left * f),
                Math.round(boundsInSlide.top * f), Math.round(boundsInSlide.width() * f), Math.round(boundsInSlide.height() * f))));
    }

    @Override
    public void translate(Object object, float dx, float dy) {
        // dx and dy are in view pixels, so at scale 1 a move of 4 pixels adds 60 units.
        RectF r = getBounds(object);
        r.offset(dx, dy);
        setBounds(object, r, r);
        // Invalidates so that the view redraws the moved shape.
        view.invalidate();
    }
}
