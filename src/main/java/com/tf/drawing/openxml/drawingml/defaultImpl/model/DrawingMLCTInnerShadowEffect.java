/*
 * Holds an inner shadow: a color choice, a blur radius and a distance as positive coordinates, and
 * a direction as a positive fixed angle. Every field starts null and each setter simply overwrites
 * its field, so callers must treat any getter result as possibly absent.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

public class DrawingMLCTInnerShadowEffect extends DrawingMLObject {
    //SubClasses
    private DrawingMLEGColorChoice _EG_ColorChoice = null;
    
    //Attributes
    private DrawingMLSTPositiveCoordinate blurRad = null;
    /**
     * Has the same type as blurRad, so passing a value to setDist when setBlurRad was meant still
     * compiles.
     */
    private DrawingMLSTPositiveCoordinate dist = null;
    private DrawingMLSTPositiveFixedAngle dir = null;
    
    public DrawingMLEGColorChoice getColorChoice() {
        return _EG_ColorChoice;
    }
    
    public final void setColorChoice(DrawingMLEGColorChoice obj) {
        _EG_ColorChoice = obj;
    }
    
    public final void setBlurRad(DrawingMLSTPositiveCoordinate obj) {
        blurRad = obj;
    }
    
    public final void setDir(DrawingMLSTPositiveFixedAngle obj) {
        dir = obj;
    }
    
    public DrawingMLSTPositiveCoordinate getBlurRad() {
        return blurRad;
    }
    
    public final void setDist(DrawingMLSTPositiveCoordinate obj) {
        dist = obj;
    }
    
    public DrawingMLSTPositiveCoordinate getDist() {
        return dist;
    }
    
    public DrawingMLSTPositiveFixedAngle getDir() {
        return dir;
    }
}
