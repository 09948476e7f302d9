/*
 * Pairs a position, held as an adjustable 2D point, with an adjustable angle; both stay null until
 * their setters run, and the getters return them unchanged.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjAngle;

public class DrawingMLCTConnectionSite extends DrawingMLObject {
    //SubClasses
    private DrawingMLCTAdjPoint2D pos = null;
    
    //Attributes
    private DrawingMLSTAdjAngle ang = null;
    
    public DrawingMLCTAdjPoint2D getPos() {
        return pos;
    }
    
    public final void setPos(DrawingMLCTAdjPoint2D obj) {
        pos = obj;
    }
    
    public final void setAng(DrawingMLSTAdjAngle obj) {
        ang = obj;
    }
    
    public DrawingMLSTAdjAngle getAng() {
        return ang;
    }
}
