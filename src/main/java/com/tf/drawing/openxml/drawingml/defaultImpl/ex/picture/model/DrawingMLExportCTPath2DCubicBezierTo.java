/*
 * Adapts an existing cubic Bézier path command for export. setPath2dCubicBezierTo stores the
 * source command, and getPoints rewraps each of its points in a DrawingMLExportCTAdjPoint2D that
 * shares this object's export context. The setter has to run before getPoints, which reads the
 * wrapped command directly.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DCubicBezierTo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * [ECMA-376, L] (CT_Path2DCubicBezierTo) complex type for creating cubic bezier.
 * 
 *
 */
public class DrawingMLExportCTPath2DCubicBezierTo extends DrawingMLCTPath2DCubicBezierTo {
    
    /**
     * Source command whose points getPoints rewraps; it stays null until setPath2dCubicBezierTo is
     * called.
     */
    private DrawingMLCTPath2DCubicBezierTo path2dCubicBezierTo = null;

    protected DrawingMLExportContext context = null;

    /**
     * Consutructor
     * 
     * @param context
     */
    public DrawingMLExportCTPath2DCubicBezierTo(DrawingMLExportContext context) {
        this.context = context;
    }
    

    /**
     * Returns collection of [ECMA-376, L] CT_AdjPoint2D 
     */
    @Override
    public final Iterator getPoints() {
        
        // A fresh list is built on every call, so each call returns new wrapper objects in the
        // source iterator's order; an empty source gives an empty iterator.
        ArrayList<DrawingMLExportCTAdjPoint2D> retList = new ArrayList<DrawingMLExportCTAdjPoint2D>();
        Iterator itr = path2dCubicBezierTo.getPoints();
        
        while(itr.hasNext()) {
            DrawingMLExportCTAdjPoint2D exnsPath2dCubicBezierTo = new DrawingMLExportCTAdjPoint2D(context);
            exnsPath2dCubicBezierTo.setAdjPoint2D((DrawingMLCTAdjPoint2D)itr.next());

            retList.add(exnsPath2dCubicBezierTo);
        }
        
        return retList.iterator();
    }

    /**
     * Sets wrapped Path2dCubicBezierTo
     * 
     * @param path2dCubicBezierTo
     */
    public final void setPath2dCubicBezierTo(DrawingMLCTPath2DCubicBezierTo path2dCubicBezierTo) {
        this.path2dCubicBezierTo = path2dCubicBezierTo;
    }
    

}
