/*
 * Pairs a fill-to rectangle with an int path code; getPath returns -1 unless setPath has been
 * called.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPathShadeProperties extends DrawingMLObject {
    //SubClasses
    private DrawingMLCTRelativeRect fillToRect = null;
    
    //Attributes
    private int path = -1;
    
    public DrawingMLCTRelativeRect getFillToRect() {
        return fillToRect;
    }
    
    public final void setPath(int i) {
        path = i;
    }
    
    public final void setFillToRect(DrawingMLCTRelativeRect obj) {
        fillToRect = obj;
    }
    
    public int getPath() {
        return path;
    }
}
