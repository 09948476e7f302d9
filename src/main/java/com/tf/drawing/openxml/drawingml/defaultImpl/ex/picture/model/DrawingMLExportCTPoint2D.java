/*
 * Exposes a java.awt.Point as a DrawingML point for export. setPoint stores the point, and getX
 * and getY each copy one of its integer coordinates into a new DrawingMLSTCoordinate.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPoint2D;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate;

import java.awt.Point;

/**
 * Implementation for {@link DrawingMLCTPoint2D}.
 *
 */
public class DrawingMLExportCTPoint2D extends DrawingMLCTPoint2D {

    /**
     * Held by reference, so changes made to the Point after setPoint show up in later getX and
     * getY calls; both getters need it to be set.
     */
    protected Point point;
    
    
    protected DrawingMLExportContext context = null;


    /**
     * Consutructor.
     *
     * @param context
     */
    public DrawingMLExportCTPoint2D(DrawingMLExportContext context) {
        this.context = context;
    }

    /**
     * Returns x.
     */
    @Override
    public final DrawingMLSTCoordinate getX() {
        // The coordinate is passed through unscaled: a point (120, 40) gives x 120 and y 40.
        DrawingMLSTCoordinate x = new DrawingMLSTCoordinate();
        x.setValue(point.x);
        return x;
    }

    /**
     * Sets point.
     *
     * @param point
     */
    public final void setPoint(Point point) {
        this.point = point;
    }

    /**
     * Returns y.
     */
    @Override
    public final DrawingMLSTCoordinate getY() {
        DrawingMLSTCoordinate y = new DrawingMLSTCoordinate();
        y.setValue(point.y);
        return y;
    }
}
