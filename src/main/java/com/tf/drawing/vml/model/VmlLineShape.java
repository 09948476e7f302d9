/*
 * Abstract base for VML line elements. It sets the tag to the line tag and holds start and end
 * coordinates, which start at 0. It adds no type-specific attribute of its own; subclasses supply
 * the client attribute and client element for export.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.IShape;
import com.tf.drawing.vml.parser.VmlTag;

import java.awt.geom.Area;

public abstract class VmlLineShape extends VmlShapeObject {

    /**
     * In this class the coordinates are only read by toString.
     */
    public float _fromX = 0;

    public float _fromY = 0;

    public float _toX = 0;

    public float _toY = 0;

    public VmlLineShape(IShape shape) {
        super(shape);
        tag = VmlTag.LINE;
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
        // Null makes exportXML skip the type-specific attribute.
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
        return "[Line:" + getString() + "\nfrom=" + _fromX + "," + _fromY +
            " to=" + _toX + "," + _toY + "]";
    }

}
