/*
 * Collects the settings of a line: three grouped choices for fill, dash and join, optional head
 * and tail end descriptions, an extension list, a width, and cap, compound and alignment values
 * kept as raw strings. Each field starts null and has one setter that overwrites it and one getter
 * that returns it unchanged. Nothing ties the fields together, so any subset may be set. Because
 * cap, cmpd and algn are plain strings, no validation happens here, and any text the caller passes
 * is returned later.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTLineWidth;

public class DrawingMLCTLineProperties extends DrawingMLObject {
    //SubClasses
    private DrawingMLEGLineFillProperties _EG_LineFillProperties = null;    // Line Fill Properties Choice
    private DrawingMLEGLineDashProperties _EG_LineDashProperties = null;
    private DrawingMLEGLineJoinProperties _EG_LineJoinProperties = null;
    /**
     * headEnd and tailEnd share one type, so the two ends are told apart only by which setter
     * stored them.
     */
    private DrawingMLCTLineEndProperties headEnd = null;
    private DrawingMLCTLineEndProperties tailEnd = null;
    private DrawingMLCTOfficeArtExtensionList extLst = null;
    
    //Attributes
    private DrawingMLSTLineWidth w = null;
    /**
     * Kept as text rather than an enum, so an unexpected value is stored instead of rejected.
     */
    private String cap = null;
    private String cmpd = null;
    private String algn = null;
    
    public DrawingMLEGLineFillProperties getLineFillProperties() {
        return _EG_LineFillProperties;
    }
    
    public final void setHeadEnd(DrawingMLCTLineEndProperties obj) {
        headEnd = obj;
    }
    
    public final void setExtLst(DrawingMLCTOfficeArtExtensionList obj) {
        extLst = obj;
    }
    
    public final void setLineDashProperties(DrawingMLEGLineDashProperties obj) {
        _EG_LineDashProperties = obj;
    }
    
    public final void setLineFillProperties(DrawingMLEGLineFillProperties obj) {
        _EG_LineFillProperties = obj;
    }
    
    public final void setLineJoinProperties(DrawingMLEGLineJoinProperties obj) {
        _EG_LineJoinProperties = obj;
    }
    
    /**
     * The width field is named w, but it is reached only through setWidth and getWidth.
     */
    public final void setWidth(DrawingMLSTLineWidth obj) {
        w = obj;
    }
    
    public final void setCap(String str) {
        cap = str;
    }
    
    public DrawingMLEGLineDashProperties getLineDashProperties() {
        return _EG_LineDashProperties;
    }
    
    public final void setTailEnd(DrawingMLCTLineEndProperties obj) {
        tailEnd = obj;
    }
    
    public final void setCmpd(String str) {
        cmpd = str;
    }
    
    public DrawingMLEGLineJoinProperties getLineJoinProperties() {
        return _EG_LineJoinProperties;
    }
    
    public final void setAlgn(String str) {
        algn = str;
    }
    
    public DrawingMLCTLineEndProperties getHeadEnd() {
        return headEnd;
    }

    public DrawingMLCTLineEndProperties getTailEnd() {
        return tailEnd;
    }

    public DrawingMLCTOfficeArtExtensionList getExtLst() {
        return extLst;
    }

    public DrawingMLSTLineWidth getWidth() {
        return w;
    }

    public String getCap() {
        return cap;
    }

    public String getCmpd() {
        return cmpd;
    }

    public String getAlgn() {
        return algn;
    }
}
