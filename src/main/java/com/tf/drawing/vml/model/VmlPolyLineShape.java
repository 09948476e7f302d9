/*
 * Abstract base for VML polyline elements. It sets the tag to the polyline tag and holds the
 * points as an array. It writes no attribute of its own, and subclasses supply the client
 * attribute and client element. toString lists the points one per line.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.IShape;
import com.tf.drawing.vml.parser.VmlTag;

import java.awt.Point;
import java.awt.geom.Area;

public abstract class VmlPolyLineShape extends VmlShapeObject {

    /**
     * Null until assigned; toString prints "null" in that case.
     */
    public Point[] _points;

    public VmlPolyLineShape(IShape shape) {
        super(shape);
        tag = VmlTag.POLYLINE;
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
        // Null makes exportXML skip the type-specific attribute, so this class writes no points
        // into the markup.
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
        StringBuffer txt = new StringBuffer("[PolyLine:" + getString() + "\n");
        txt.append("points......................\n");
        if (_points == null) {
            txt.append("null");
        } else {
            for (int i = 0; i < _points.length; i++) {
                txt.append(_points[i] + "\n");
            }
        }
        txt.append("............................");
        txt.append("]");
        return txt.toString();
    }
}
