/*
 * Models one path: an ordered list of segment choices, a width and height as positive coordinates,
 * a fill string, and stroke and extrusion flags. addChoice appends choices and getChoiceIterator
 * reads them back in insertion order. The other fields start null and are overwritten by their
 * setters.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;

import java.util.ArrayList;
import java.util.Iterator;

public class DrawingMLCTPath2D extends DrawingMLObject {
    //SubClasses
    private ArrayList _CT_Path2DChoices = new ArrayList(); //Path 2D Choice
    
    //Attributes
    private DrawingMLSTPositiveCoordinate w = null;
    private DrawingMLSTPositiveCoordinate h = null;
    private String fill = null;
    private Boolean stroke = null;
    private Boolean extrusionOk = null;
    
    /**
     * Returns the list's own iterator, so calling remove on it deletes that choice from this path.
     */
    public Iterator getChoiceIterator() {
        return _CT_Path2DChoices.iterator();
    }
    
    public final void addChoice(DrawingMLCTPath2DChoice obj) {
        _CT_Path2DChoices.add(obj);
    }
    
    public final void setW(DrawingMLSTPositiveCoordinate obj) {
        w = obj;
    }
    
    public final void setStroke(Boolean b) {
        stroke = b;
    }
    
    public final void setFill(String str) {
        fill = str;
    }
    
    public DrawingMLSTPositiveCoordinate getW() {
        return w;
    }
    
    public final void setH(DrawingMLSTPositiveCoordinate obj) {
        h = obj;
    }
    
    public final void setExtrusionOk(Boolean b) {
        extrusionOk = b;
    }
    
    public DrawingMLSTPositiveCoordinate getH() {
        return h;
    }
    
    public String getFill() {
        return fill;
    }
    
    public Boolean getStroke() {
        return stroke;
    }
}
