/*
 * Stores the four values of an arc step: wR and hR as adjustable coordinates, and stAng and swAng
 * as adjustable angles. All four start null and are returned unchanged, with no check that both
 * radii or both angles are present.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate;

public class DrawingMLCTPath2DArcTo extends DrawingMLObject {
    //Attributes
    private DrawingMLSTAdjCoordinate wR = null;
    private DrawingMLSTAdjCoordinate hR = null;
    private DrawingMLSTAdjAngle stAng = null;
    /**
     * Shares the adjustable angle type with stAng, so the two angles are told apart only by their
     * setters.
     */
    private DrawingMLSTAdjAngle swAng = null;
    
    public DrawingMLSTAdjCoordinate getWR() {
        return wR;
    }
    
    public final void setStAng(DrawingMLSTAdjAngle obj) {
        stAng = obj;
    }
    
    public final void setWR(DrawingMLSTAdjCoordinate obj) {
        wR = obj;
    }
    
    public DrawingMLSTAdjCoordinate getHR() {
        return hR;
    }
    
    public final void setSwAng(DrawingMLSTAdjAngle obj) {
        swAng = obj;
    }
    
    public final void setHR(DrawingMLSTAdjCoordinate obj) {
        hR = obj;
    }
    
    public DrawingMLSTAdjAngle getStAng() {
        return stAng;
    }
    
    public DrawingMLSTAdjAngle getSwAng() {
        return swAng;
    }
}
