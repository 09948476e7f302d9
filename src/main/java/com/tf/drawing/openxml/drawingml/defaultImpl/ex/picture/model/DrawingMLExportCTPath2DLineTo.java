package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DLineTo;

/**
 * 
 * <i> LineTo (Line To Point) This element specifies a line to be 
 * drawn from the current pen position to the pen position specified 
 * by Point in a DrawingML drawing. The pen position before the 
 * execution of this operation is specified by either MoveTo, 
 * the last point in a LineTo, or one of the curve based commands.</i>
 *
 * [ECMA-376, L] (CT_Path2DLineTo) complex type for lineTo 
 */
public class DrawingMLExportCTPath2DLineTo extends DrawingMLCTPath2DLineTo {
    
    /**
     * Wrapped source element; setPath2dLineTo must be called before getPoint, which reads it on
     * every call.
     */
    private DrawingMLCTPath2DLineTo path2dLineTo = null;

    protected DrawingMLExportContext context = null;

    /**
     * Consutructor
     * 
     * @param context
     */
    public DrawingMLExportCTPath2DLineTo(DrawingMLExportContext context) {
        this.context = context;
    }

    /**
     * Returns [ECMA-376, L] CT_AdjPoint2D 
     */
    @Override
    public final DrawingMLCTAdjPoint2D getPoint() {
        // Each call returns a fresh export wrapper around the wrapped element's current point,
        // carrying this context.
        DrawingMLExportCTAdjPoint2D exnsAdjPoint2D = new DrawingMLExportCTAdjPoint2D(context);
        exnsAdjPoint2D.setAdjPoint2D(path2dLineTo.getPoint());
        return exnsAdjPoint2D;
    }

    /**
     * Sets wrapped Path2dLineTo
     * 
     * @param lineTo
     */
    public final void setPath2dLineTo(DrawingMLCTPath2DLineTo lineTo) {
        this.path2dLineTo = lineTo;
    }

}
