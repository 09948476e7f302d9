/*
 * Describes a glow as a color choice plus a radius given as a positive coordinate. Both fields
 * start null and have plain accessors, so a glow without a color or without a radius can exist.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;

public class DrawingMLCTGlowEffect extends DrawingMLObject {
    //SubClasses
    private DrawingMLEGColorChoice _EG_ColorChoice = null;  //Color Choice
    
    //Attributes
    private DrawingMLSTPositiveCoordinate rad = null;
    
    public DrawingMLSTPositiveCoordinate getRad() {
        return rad;
    }
    
    public final void setColorChoice(DrawingMLEGColorChoice obj) {
        _EG_ColorChoice = obj;
    }
    
    public final void setRad(DrawingMLSTPositiveCoordinate obj) {
        rad = obj;
    }
    
    public DrawingMLEGColorChoice getColorChoice() {
        return _EG_ColorChoice;
    }
}
