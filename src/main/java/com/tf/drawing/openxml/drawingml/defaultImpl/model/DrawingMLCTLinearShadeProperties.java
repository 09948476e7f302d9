/*
 * Holds an angle as a positive fixed angle and a scaled flag. Both start null, so getScaled
 * returns null rather than false when the flag was never set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

public class DrawingMLCTLinearShadeProperties extends DrawingMLObject {
    
    private DrawingMLSTPositiveFixedAngle ang = null;
    private Boolean scaled = null;
    
    public DrawingMLSTPositiveFixedAngle getAng() {
        return ang;
    }
    
    public final void setAng(DrawingMLSTPositiveFixedAngle obj) {
        ang = obj;
    }
    
    public final void setScaled(Boolean b) {
        scaled = b;
    }
    
    public Boolean getScaled() {
        return scaled;
    }
}
