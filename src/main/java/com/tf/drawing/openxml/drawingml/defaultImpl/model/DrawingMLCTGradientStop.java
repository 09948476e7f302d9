/*
 * Couples one color choice with a position given as a positive fixed percentage. Both start null,
 * and the accessors store and return them without checks or conversion.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage;

public class DrawingMLCTGradientStop extends DrawingMLObject {
    //SubClasses
    private DrawingMLEGColorChoice _EG_ColorChoice = null;
    
    //Attributes
    private DrawingMLSTPositiveFixedPercentage pos = null;
    
    public DrawingMLEGColorChoice getColorChoice() {
        return _EG_ColorChoice;
    }
    
    public final void setColorChoice(DrawingMLEGColorChoice obj) {
        _EG_ColorChoice = obj;
    }
    
    public final void setPos(DrawingMLSTPositiveFixedPercentage obj) {
        pos = obj;
    }
    
    public DrawingMLSTPositiveFixedPercentage getPos() {
        return pos;
    }
}
