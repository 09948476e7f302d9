/*
 * Abstract base for VML roundrect elements. It converts the shape's first adjust value into an arc
 * size when it is built, and getAttribute writes that size as an arcsize attribute. Subclasses
 * supply the client attribute and client element.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.IShape;
import com.tf.drawing.vml.parser.VmlTag;

import java.awt.geom.Area;

public abstract class VmlRoundRectShape extends VmlShapeObject {

    private double _arcSize;

    public VmlRoundRectShape(IShape shape) {
        super(shape);
        tag = VmlTag.ROUNDRECT;
        setValue(shape);
    }

    /**
     * For example, an adjust value of 5400 gives 5400 / 21600 * 65536 = 16384. getAttribute then
     * writes arcsize="16384f". The casts to double keep the fraction from being cut off by integer
     * division.
     */
    private void setValue(IShape shape) {
        /*
         * 21600 -> 65536 
         * value -> 65536 * value / 21600
         */
        _arcSize = ((double)shape.getAdjustValue(0) / (double)21600) * (double)65536; 
    }

    public double getArcSize() {
        return _arcSize;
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
        // Rounds to the nearest whole number. The leading and trailing spaces add to the space
        // that exportXML already puts before this attribute.
        return " arcsize=\"" + Math.round(_arcSize) + "f\" ";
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

    /**
     * Replaces the value computed from the adjust value in the constructor.
     */
    public void setArcSize(float arcSize) {
        _arcSize = arcSize;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return "[RoundRect:" + getString() + "\narcsize=" + _arcSize + "]";
    }

}
