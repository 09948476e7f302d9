/*
 * Adapts an existing quadratic Bézier path command for export. setPath2dQuadBezierTo stores the
 * source command, and getPoints returns its points one by one, each wrapped in a new
 * DrawingMLExportCTAdjPoint2D that uses this object's export context.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DQuadBezierTo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * [ECMA-376, L] (CT_Path2DQuadBezierTo) complex type for defining quadratic bezier
 */
public class DrawingMLExportCTPath2DQuadBezierTo extends DrawingMLCTPath2DQuadBezierTo {
    
    /**
     * Source command for getPoints; it is null until setPath2dQuadBezierTo runs, so that setter
     * must come first.
     */
    private DrawingMLCTPath2DQuadBezierTo path2dQuadBezierTo = null;

    protected DrawingMLExportContext context = null;

    /**
     * Consutructor
     * 
     * @param context
     */
    public DrawingMLExportCTPath2DQuadBezierTo(DrawingMLExportContext context) {
        this.context = context;
    }
    

    /**
     * Returns collection of Points.
     */
    @Override
    public final Iterator getPoints() {
        
        // The list is rebuilt on each call and keeps the source order; every source element is
        // cast to DrawingMLCTAdjPoint2D, and an empty source yields an empty iterator.
        ArrayList<DrawingMLExportCTAdjPoint2D> retList = new ArrayList<DrawingMLExportCTAdjPoint2D>();
        Iterator itr = path2dQuadBezierTo.getPoints();
        
        while(itr.hasNext()) {
            DrawingMLExportCTAdjPoint2D exnsPath2dQuadBezierTo = new DrawingMLExportCTAdjPoint2D(context);
            exnsPath2dQuadBezierTo.setAdjPoint2D((DrawingMLCTAdjPoint2D)itr.next());

            retList.add(exnsPath2dQuadBezierTo);
        }
        
        return retList.iterator();
    }

    /**
     * Sets wrapped Path2dQuadBezierTo.
     * 
     * @param path2dQuadBezierTo
     */
    public final void setPath2dQuadBezierTo(DrawingMLCTPath2DQuadBezierTo path2dQuadBezierTo) {
        this.path2dQuadBezierTo = path2dQuadBezierTo;
    }

}
