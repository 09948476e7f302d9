/*
 * Stores either line properties or a follow-text marker for an underline line in one untyped
 * field, set through two typed overloads where the last call wins.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLEGTextUnderlineLine extends DrawingMLObject {
    /**
     * One of CT_LineProperties, CT_TextUnderlineLineFollowText.
     */
    private Object object = null; 
    
    //------------------------------------------------
    // getter/setter
    //------------------------------------------------
    
    public final Object getObject() {
		return object;
	}
    
    /**
     * Replaces any follow-text value stored before.
     */
    public final void setObject(DrawingMLCTLineProperties object) {
		this.object = object;
	}
    
    public final void setObject(DrawingMLCTTextUnderlineLineFollowText object) {
		this.object = object;
	}
}
