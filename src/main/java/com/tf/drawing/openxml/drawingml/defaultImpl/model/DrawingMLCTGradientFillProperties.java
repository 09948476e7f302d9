/*
 * Holds a gradient fill: the stop list, a shade-properties choice, an optional tile rectangle, an
 * int flip code and a rotate-with-shape flag. The accessors store and return these values without
 * checks.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTGradientFillProperties extends DrawingMLObject {
    //SubClasses
    private DrawingMLCTGradientStopList gsLst = null;
    private DrawingMLEGShadeProperties _EG_ShadeProperties = null;    //Shade Properties Choice
    private DrawingMLCTRelativeRect tileRect = null;
    
    //Attributes
    private int flip = -1;
    /**
     * Starts as true, unlike the other Boolean flags in this model that start null, so
     * getRotWithShape returns true unless setRotWithShape is called; passing null to the setter
     * makes it null.
     */
    private Boolean rotWithShape = true;
    
    public DrawingMLCTGradientStopList getGsLst() {
        return gsLst;
    }
    
    public final void setFlip(int i) {
        flip = i;
    }
    
    public final void setGsLst(DrawingMLCTGradientStopList obj) {
        gsLst = obj;
    }
    
    public final void setTileRect(DrawingMLCTRelativeRect obj) {
        tileRect = obj;
    }
    
    public final void setShadeProperties(DrawingMLEGShadeProperties obj) {
        _EG_ShadeProperties = obj;
    }
    
    public final void setRotWithShape(Boolean b) {
        rotWithShape = b;
    }
    
    public DrawingMLEGShadeProperties getShadeProperties() {
        return _EG_ShadeProperties;
    }
    
    public DrawingMLCTRelativeRect getTileRect() {
        return tileRect;
    }
    
    /**
     * Returns -1 unless setFlip has been called.
     */
    public int getFlip(){
        return flip;
    }
    
    public Boolean getRotWithShape(){
        return rotWithShape;
    }
}
