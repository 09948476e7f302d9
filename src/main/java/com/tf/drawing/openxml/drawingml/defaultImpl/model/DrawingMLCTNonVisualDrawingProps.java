/*
 * Keeps the non-visual properties of a drawing element: an id, a name, a description, a hidden
 * flag, click and hover hyperlinks, and an extension list. Fields start null and the setters
 * overwrite them directly.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTDrawingElementId;

public class DrawingMLCTNonVisualDrawingProps extends DrawingMLObject {
    //SubClasses
    private DrawingMLCTHyperlink hlinkClick = null;
    private DrawingMLCTHyperlink hlinkHover = null;
    private DrawingMLCTOfficeArtExtensionList extLst = null;
    
    //Attributes
    private DrawingMLSTDrawingElementId id = null;
    private String name = null;
    private String descr = null;
    /**
     * A Boolean, so getHidden returns null when the flag was never set; unboxing that result into
     * a boolean would throw a NullPointerException.
     */
    private Boolean hidden = null;
    
    public DrawingMLSTDrawingElementId getId() {
        return id;
    }
    
    public final void setHlinkClick(DrawingMLCTHyperlink obj) {
        hlinkClick = obj;
    }
    
    public final void setExtLst(DrawingMLCTOfficeArtExtensionList obj) {
        extLst = obj;
    }
    
    public final void setId(DrawingMLSTDrawingElementId obj) {
        id = obj;
    }
    
    public final void setHidden(Boolean b) {
        hidden = b;
    }
    
    public final void setName(String str) {
        name = str;
    }
    
    public String getName() {
        return name;
    }
    
    public final void setHlinkHover(DrawingMLCTHyperlink obj) {
        hlinkHover = obj;
    }
    
    public final void setDescr(String str) {
        descr = str;
    }
    
    public String getDescr() {
        return descr;
    }

    public Boolean getHidden() {
        return hidden;
    }
}
