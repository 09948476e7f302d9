/*
 * Wraps a source path list for export. After setPath2DList stores it, getPaths walks the source
 * paths and returns each one inside a new DrawingMLExportCTPath2D carrying the same export
 * context.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DList;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Implementation for {@link DrawingMLCTPath2DList}. 
 * 
 *
 */
public class DrawingMLExportCTPath2DList extends DrawingMLCTPath2DList {
    
    /**
     * Source list read by getPaths; it must be set first, because getPaths dereferences it.
     */
    private DrawingMLCTPath2DList path2DList = null;

    protected DrawingMLExportContext context = null;

    /**
     * Consutructor.
     * 
     * @param context
     */
    public DrawingMLExportCTPath2DList(DrawingMLExportContext context) {
        this.context = context;
    }

    /**
     * Returns collection of CT_Path2D
     */
    @Override
    public final Iterator getPaths() {
        
        // Rebuilt on each call in source order; each element of the source iterator is cast to
        // DrawingMLCTPath2D, so any other element type raises a ClassCastException.
        ArrayList<DrawingMLExportCTPath2D> retList = new ArrayList<DrawingMLExportCTPath2D>();
        Iterator max = path2DList.getPaths();
        
        while(max.hasNext()) {
            DrawingMLExportCTPath2D exnsPath2D = new DrawingMLExportCTPath2D(context);
            exnsPath2D.setPath2d((DrawingMLCTPath2D)max.next());

            retList.add(exnsPath2D);
        }
        
        return retList.iterator();
    }

    /**
     * Sets wrapped path2DList.
     * 
     * @param path2dList
     */
    public final void setPath2DList(DrawingMLCTPath2DList path2dList) {
        this.path2DList = path2dList;
    }

}
