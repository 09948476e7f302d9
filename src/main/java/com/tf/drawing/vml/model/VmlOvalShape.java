/*
 * Abstract base for VML oval elements. It sets the tag to the oval tag and adds no attribute of
 * its own, leaving the client attribute and client element to subclasses. Shadow, path, fill,
 * stroke and image elements come from the superclass constructor.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.IShape;
import com.tf.drawing.vml.parser.VmlTag;

import java.awt.geom.Area;

public abstract class VmlOvalShape extends VmlShapeObject {

    public VmlOvalShape(IShape shape) {
        super(shape);
        tag = VmlTag.OVAL;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.drawing.vml.model.VmlShapeObject#getArea()
     */
    public Area getArea() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.drawing.vml.model.VmlShapeObject#getAttribute()
     */
    protected String getAttribute() {
        // Null makes exportXML write no type-specific attribute for an oval.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.drawing.vml.model.VmlShapeObject#getClientAttribute()
     */
    abstract protected String getClientAttribute();

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.drawing.vml.model.VmlShapeObject#getClientElement()
     */
    abstract protected String getClientElement();

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return "[Oval:" + getString() + "]";
    }

}
