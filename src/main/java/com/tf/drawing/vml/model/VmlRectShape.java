/*
 * Abstract base for VML rect elements. It sets the tag to the rect tag and adds no attribute of
 * its own, leaving the client attribute and client element to subclasses. The inherited
 * constructor builds the child elements.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.IShape;
import com.tf.drawing.vml.parser.VmlTag;

import java.awt.geom.Area;

public abstract class VmlRectShape extends VmlShapeObject {

    public VmlRectShape(IShape shape) {
        super(shape);
        tag = VmlTag.RECT;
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
        // Null makes exportXML write no type-specific attribute for a rectangle.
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
        return "[Rect:" + getString() + "]";
    }

}
