/*
 * Holds an outer shadow: a color choice, a blur radius and a distance as positive coordinates, a
 * direction as a positive fixed angle, sx and sy as percentages, kx and ky as fixed angles, an
 * alignment string and a rotate-with-shape flag. All ten fields start null. Each has a setter that
 * overwrites it and a getter that returns it unchanged, so a shadow that is only partly read
 * leaves the rest null. Nothing checks the values against each other.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

public class DrawingMLCTOuterShadowEffect extends DrawingMLObject {
    //SubClasses
    private DrawingMLEGColorChoice _EG_ColorChoice = null;  //Color Choice
    
    //Attributes
    private DrawingMLSTPositiveCoordinate blurRad = null;
    private DrawingMLSTPositiveCoordinate dist = null;
    /**
     * dir uses the positive fixed angle type while kx and ky use the fixed angle type, so values
     * of the two angle kinds cannot be passed to each other's setters.
     */
    private DrawingMLSTPositiveFixedAngle dir = null;
    private DrawingMLSTPercentage sx = null;
    private DrawingMLSTPercentage sy = null;
    private DrawingMLSTFixedAngle kx = null;
    private DrawingMLSTFixedAngle ky = null;
    private String algn = null;
    /**
     * Null until set; unboxing the getter's result without a null check throws when the flag was
     * never set.
     */
    private Boolean rotWithShape = null;
    
    public DrawingMLEGColorChoice getColorChoice() {
        return _EG_ColorChoice;
    }
    
    public final void setColorChoice(DrawingMLEGColorChoice obj) {
        _EG_ColorChoice = obj;
    }
    
    public final void setKx(DrawingMLSTFixedAngle obj) {
        kx = obj;
    }
    
    public final void setSx(DrawingMLSTPercentage obj) {
        sx = obj;
    }
    
    public final void setBlurRad(DrawingMLSTPositiveCoordinate obj) {
        blurRad = obj;
    }
    
    public final void setDir(DrawingMLSTPositiveFixedAngle obj) {
        dir = obj;
    }
    
    public final void setRotWithShape(Boolean b) {
        rotWithShape = b;
    }
    
    public final void setAlgn(String str) {
        algn = str;
    }
    
    public DrawingMLSTPositiveCoordinate getBlurRad() {
        return blurRad;
    }
    
    public final void setKy(DrawingMLSTFixedAngle obj) {
        ky = obj;
    }
    
    public final void setSy(DrawingMLSTPercentage obj) {
        sy = obj;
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
    
    public DrawingMLSTPercentage getSx() {
        return sx;
    }
    
    public DrawingMLSTPercentage getSy() {
        return sy;
    }
    
    public DrawingMLSTFixedAngle getKx() {
        return kx;
    }
    
    public DrawingMLSTFixedAngle getKy() {
        return ky;
    }
    
    public String getAlgn() {
        return algn;
    }
    
    public Boolean getRotWithShape() {
        return rotWithShape;
    }
}
