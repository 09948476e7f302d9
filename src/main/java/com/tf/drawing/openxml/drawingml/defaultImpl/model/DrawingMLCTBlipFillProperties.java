/*
 * Groups a blip fill: the blip itself, an optional source rectangle, a fill-mode choice, a dpi
 * value and a rotate-with-shape flag. Each field starts null and holds whatever its setter last
 * received.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTBlipFillProperties extends DrawingMLObject {
    //SubClasses
    private DrawingMLCTBlip blip = null;
    private DrawingMLCTRelativeRect srcRect = null;
    private DrawingMLEGFillModeProperties _EG_FillModeProperties = null;    //FillMode Properties Choice
    
    //Attributes
    public Integer dpi = null;
    
    /**
     * A Boolean that starts null, so getRotWithShape returns null rather than false when the flag
     * was never set, unlike the gradient fill's flag, which starts as true.
     */
    private Boolean rotWithShape = null;
    
    public DrawingMLCTBlip getBlip() {
        return blip;
    }
    
    public final void setBlip(DrawingMLCTBlip obj) {
        this.blip = obj;
    }
    
    public final void setSrcRect(DrawingMLCTRelativeRect obj) {
        this.srcRect = obj;
    }
    
    public final void setFillModeProperties(DrawingMLEGFillModeProperties obj) {
        _EG_FillModeProperties = obj;
    }
    
    public final void setRotWithShape(Boolean b) {
        rotWithShape = b;
    }
    
    public DrawingMLCTRelativeRect getSrcRect() {
        return srcRect;
    }
    
    public DrawingMLEGFillModeProperties getFillModeProperties() {
        return _EG_FillModeProperties;
    }
    
    public Boolean getRotWithShape() {
        return rotWithShape;
    }
}
