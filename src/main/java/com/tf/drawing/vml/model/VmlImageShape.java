/*
 * Abstract base for VML image elements. It sets the tag to the image tag and holds the source,
 * four crop values and image adjustment settings such as gain, black level, gamma, grayscale and
 * bilevel. Subclasses supply the client attribute and client element that exportXML adds.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.IShape;
import com.tf.drawing.vml.parser.VmlTag;

import java.awt.Color;
import java.awt.geom.Area;

public abstract class VmlImageShape extends VmlShapeObject {
    /**
     * TOP, BOTTOM, LEFT and RIGHT are the indexes into _crops used by getCrop, setCrop and
     * toString.
     */
    static public final int TOP = 0;

    static public final int BOTTOM = 1;

    static public final int LEFT = 2;

    static public final int RIGHT = 3;

    public String _src;

    /**
     * Four crop values, all 0 until set, indexed by TOP to RIGHT.
     */
    private int[] _crops = new int[4];

    public Color _embossColor;

    /**
     * Gain and gamma start at 1, while black level starts at 0.
     */
    public int _gain = 1;

    public int _blackLevel;

    public int _gamma = 1;

    // ImageFormat
    public boolean _grayScale;
    
    public boolean _biLevel;

    public VmlImageShape(IShape shape) {
        super(shape);
        tag = VmlTag.IMAGE;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.drawing.vml.model.VmlElement#getArea()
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
        // Returns an empty string, not null, so exportXML still appends a lone space for it.
        StringBuffer attr = new StringBuffer();
        return attr.toString();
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
     * The index must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
     */
    public int getCrop(int index) {
        return _crops[index];
    }

    public void setCrop(int index, int value) {
        _crops[index] = value;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer txt = new StringBuffer("[Image:" + getString());
        txt.append("\nsrc=" + _src);
        txt.append(",croptop=" + _crops[TOP]);
        txt.append(",cropbottom=" + _crops[BOTTOM]);
        txt.append(",cropleft=" + _crops[LEFT]);
        txt.append(",cropright=" + _crops[RIGHT]);
        txt.append(",embosscolor=" + _embossColor);
        txt.append(",gain=" + _gain);
        txt.append(",blacklevel=" + _blackLevel);
        txt.append(",gamma=" + _gamma);
        txt.append(",grayscale=" + _grayScale);
        txt.append(",bilevel=" + _biLevel);
        txt.append("]");
        return txt.toString();
    }

}
