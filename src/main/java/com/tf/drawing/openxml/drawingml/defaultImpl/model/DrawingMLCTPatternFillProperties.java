/*
 * Holds a pattern fill as a foreground color, a background color and a preset name string. fgClr
 * and bgClr share one type, so only the setter used tells them apart, and all three fields start
 * null.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPatternFillProperties extends DrawingMLObject {
    //SubClasses
    private DrawingMLCTColor fgClr = null;
    private DrawingMLCTColor bgClr = null;
    
    //Attributes
    private String prst = null;
    
    public DrawingMLCTColor getFgClr() {
        return fgClr;
    }
    
    public final void setFgClr(DrawingMLCTColor obj) {
        fgClr = obj;
    }
    
    public final void setPrst(String str) {
        prst = str;
    }
    
    public DrawingMLCTColor getBgClr() {
        return bgClr;
    }
    
    public final void setBgClr(DrawingMLCTColor obj) {
        bgClr = obj;
    }
    
    public String getPrst() {
        return prst;
    }
}
