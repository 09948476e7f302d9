/*
 * Holds one path step in a single Object field, and all six typed setters write that same field,
 * so the last call replaces any earlier step. Callers of getObject must test the class of the
 * result to tell which step it is; null means none was set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPath2DChoice extends DrawingMLObject {
    private Object object = null;
    
    public Object getObject() {
        return object;
    }
    
    public final void setArcTo(DrawingMLCTPath2DArcTo obj) {
        object = obj;
    }
    
    public final void setClose(DrawingMLCTPath2DClose obj) {
        object = obj;
    }
    
    public final void setCubicBezierTo(DrawingMLCTPath2DCubicBezierTo obj) {
        object = obj;
    }
    
    public final void setLineTo(DrawingMLCTPath2DLineTo obj) {
        object = obj;
    }
    
    public final void setMoveTo(DrawingMLCTPath2DMoveTo obj) {
        object = obj;
    }
    
    public final void setQuadBezierTo(DrawingMLCTPath2DQuadBezierTo obj) {
        object = obj;
    }
}
