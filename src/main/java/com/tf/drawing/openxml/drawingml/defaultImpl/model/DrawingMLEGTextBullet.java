/*
 * Stores one of four alternative bullet kinds in a single untyped field; the typed setter
 * overloads limit what can be stored, and the last call wins.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLEGTextBullet extends DrawingMLObject {
    /**
     * One of CT_TextBlipBullet, CT_TextAutonumberBullet, CT_TextCharBullet, CT_TextNoBullet.
     */
    private Object object = null; 
    
    //------------------------------------------------
    // getter/setter
    //------------------------------------------------
    
    public final Object getObject() {
		// Returns null if no setter has run; callers check which of the four types it holds.
		return object;
	}
    
    public final void setObject(DrawingMLCTTextAutonumberBullet object) {
		this.object = object;
	}
    
    public final void setObject(DrawingMLCTTextBlipBullet object) {
		this.object = object;
	}
    
    public final void setObject(DrawingMLCTTextCharBullet object) {
		this.object = object;
	}
    
    public final void setObject(DrawingMLCTTextNoBullet object) {
		this.object = object;
	}
}
