/*
 * Stores either a color or a follow-text marker for a bullet color in one untyped field; whichever
 * setter runs last sets the value.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLEGTextBulletColor extends DrawingMLObject {
    /**
     * One of CT_Color, CT_TextBulletColorFollowText.
     */
    private Object object = null; 
    
    //------------------------------------------------
    // getter/setter
    //------------------------------------------------
    
    public final Object getObject() {
		// Null until a setter runs.
		return object;
	}
    
    public final void setObject(DrawingMLCTColor object) {
		this.object = object;
	}
    
    public final void setObject(DrawingMLCTTextBulletColorFollowText object) {
		this.object = object;
	}
}
