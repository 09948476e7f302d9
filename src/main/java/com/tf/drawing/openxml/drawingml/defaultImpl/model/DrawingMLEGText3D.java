/*
 * Stores one of two alternative 3D text values in a single untyped field; each setter replaces any
 * earlier value.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLEGText3D extends DrawingMLObject {
    /**
     * One of CT_FlatText, CT_Shape3D.
     */
    private Object object = null; 
    
    //------------------------------------------------
    // getter/setter
    //------------------------------------------------
    
    public final Object getObject() {
		// Null until a setter runs; callers test the runtime type.
		return object;
	}
    
    public final void setObject(DrawingMLCTFlatText object) {
		this.object = object;
	}

	public final void setObject(DrawingMLCTShape3D object) {
		this.object = object;
	}
}
