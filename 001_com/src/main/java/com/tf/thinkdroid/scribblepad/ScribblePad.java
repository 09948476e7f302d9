package com.tf.thinkdroid.scribblepad;

import android.content.Context;
import android.graphics.RectF;

import com.tf.thinkdroid.common.widget.TFScrollView;
import com.tf.thinkdroid.common.widget.track.GestureTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Scrollable pad whose selection is the GestureTracker target. shapes, tracker and styleShape must
 * be set before these methods run.
 */
public class ScribblePad extends TFScrollView implements ShapeFinder {
    ScribbleShape styleShape;
    private GestureTracker tracker;
    private ModeController modeController;
    private List shapes;

    /**
     * Holds zero or one shape, since only the tracker target counts as selected.
     */
    private List getSelectedShapes() {
        List list = new ArrayList(1);
        ScribbleShape selectedShape = this.getSelectedShape();
        if (selectedShape != null) {
            list.add(selectedShape);
        }

        return list;
    }

    private ScribbleShape getSelectedShape() {
        return (ScribbleShape) this.tracker.getTarget();
    }

    final void deselect() {
        this.tracker.setTarget(null);
        this.invalidate();
    }

    final void addShape(ScribbleShape shape) {
        this.shapes.add(shape);
        this.invalidate();
    }

    public final void refreshStyle() {
        ScribbleShape shape = this.getSelectedShape();
        if (shape != null && this.styleShape != null) {
            Integer fillColor = this.styleShape.fillColor == null ? 0 : this.styleShape.fillColor;
            Integer lineColor = this.styleShape.lineColor == null ? 0 : this.styleShape.lineColor;
            Integer shapeFillColor = shape.fillColor == null ? 0 : shape.fillColor;
            Integer shapeLineColor = shape.lineColor == null ? 0 : shape.lineColor;
        }

    }

    final void selectShape(ScribbleShape shape) {
        this.tracker.setTarget(shape);
    }

    @Override
    public ScribbleShape findShapeByCoordination(float x, float y) {
        int size = this.shapes.size();
        if (size > 0) {
            RectF shapeRect = new RectF();

            for (int i = size - 1; i >= 0; --i) {
                ScribbleShape shape = (ScribbleShape) this.shapes.get(i);
                shape.getBounds(shapeRect, true);
                if (shapeRect.contains(x, y)) {
                    return shape;
                }
            }
        }

        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (layoutPending) {
            layoutPending = false;
        }
    }

    /**
     * Applies to the selected shape and to styleShape, which must be non-null. color may be null;
     * it is stored as is, and refreshStyle reads null as 0.
     */
    public void setFillColorToSelectedShapes(Integer color) {
        Iterator iterator = this.getSelectedShapes().iterator();

        while (iterator.hasNext()) {
            ScribbleShape shape = (ScribbleShape) iterator.next();
            shape.fillColor = color;
        }

        this.styleShape.fillColor = color;
        this.invalidate();
    }

    /**
     * Same rules as the fill variant, for the line colour.
     */
    public void setLineColorToSelectedShapes(Integer color) {
        Iterator iterator = this.getSelectedShapes().iterator();

        while (iterator.hasNext()) {
            ScribbleShape shape = (ScribbleShape) iterator.next();
            shape.lineColor = color;
        }

        this.styleShape.lineColor = color;
        this.invalidate();
    }

    public void setMode(int mode) {
        this.modeController.setMode(mode);
    }

    protected ScribblePad() {
        super((Context) null);
    }
}
