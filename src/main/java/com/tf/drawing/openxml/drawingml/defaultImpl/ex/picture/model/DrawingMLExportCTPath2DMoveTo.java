/*
 * Exposes the point of a wrapped moveTo command for export. setPath2DMoveTo stores the source
 * command, and each getPoint call rewraps its point in a new DrawingMLExportCTAdjPoint2D bound to
 * the same context.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DMoveTo;

/**
 * [ECMA-376, L] (CT_Path2DMoveTo) complex type for defining moveTo in path
 */
public class DrawingMLExportCTPath2DMoveTo extends DrawingMLCTPath2DMoveTo {

    private DrawingMLCTPath2DMoveTo path2DMoveTo = null;

    protected DrawingMLExportContext context = null;

    /**
     * Consutructor
     * @param context
     */
    public DrawingMLExportCTPath2DMoveTo(DrawingMLExportContext context) {
        this.context = context;
    }

    /**
     * Returns [ECMA-376, L] CT_AdjPoint2D
     */
    @Override
    public final DrawingMLCTAdjPoint2D getPoint() {
        // A new wrapper is made on every call; the wrapped command must already be set, because
        // its getPoint is read here without a null check.
        DrawingMLExportCTAdjPoint2D adjPoint2D = new DrawingMLExportCTAdjPoint2D(context);
        adjPoint2D.setAdjPoint2D(path2DMoveTo.getPoint());

        return adjPoint2D;
    }

    /**
     * Sets wrapped path2DMoveTo.
     * 
     * @param moveTo
     */
    public final void setPath2DMoveTo(DrawingMLCTPath2DMoveTo moveTo) {
        this.path2DMoveTo = moveTo;
    }

}
