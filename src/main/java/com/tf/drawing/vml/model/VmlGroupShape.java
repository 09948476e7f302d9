/*
 * Collects child VML elements in the order they are added and exports them inside one group
 * element. Each child writes its own markup between the opening and closing group tags. getArea
 * returns the union of the children's areas. Children are reached by index through
 * getGroupElement, which returns null for an index out of range instead of throwing.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.IShape;
import com.tf.drawing.vml.parser.VmlTag;

import java.awt.geom.Area;

public class VmlGroupShape extends VmlElement {

    /**
     * Null until the first add. Each add copies the array into a new one that is one slot longer,
     * so an add costs time in proportion to the number of children.
     */
    private VmlElement[] _objects;

    public VmlGroupShape(IShape shape) {
        super(shape);
    }

    /**
     * A null element is ignored, so the array never holds null entries.
     */
    public void addGroupElement(VmlElement element) {
        if (element != null) {
            if (_objects == null) {
                _objects = new VmlElement[1];
                _objects[0] = element;
            } else {
                VmlElement[] objects = new VmlElement[_objects.length + 1];
                System.arraycopy(_objects, 0, objects, 0, _objects.length);
                objects[_objects.length] = element;
                _objects = objects;
            }
        }
    }

    public String exportXML() {
        StringBuffer buf = new StringBuffer();
        // getClientAttribute returns "" here, so the opening tag ends with a space before ">".
        String start = "<" + VmlTag.GROUP + getCoreAttrs().toVml() + " " + getClientAttribute() + ">";
        buf.append(start);
        if (_objects != null) {
            for (int i = 0; i < _objects.length; i++) {
                // A child whose export returns null adds nothing to the group's markup.
                String value = _objects[i].exportXML();
                if (value != null) {
                    buf.append(value);
                }
            }
        }
        String end = getClientElement() + "</" + VmlTag.GROUP + ">";
        buf.append(end);
        return buf.toString();
    }

    /**
     * Returns null when there are no children. It returns an empty Area when every child's area is
     * null. For example, two children with adjacent rectangles give one Area covering both.
     */
    public Area getArea() {
        if (_objects != null) {
            Area area = new Area();
            for (int i = 0; i < _objects.length; i++) {
                Area childArea = getGroupElement(i).getArea();
                if (childArea != null) {
                    area.add(childArea);
                }
            }
            return area;
        } else {
            return null;
        }
    }

    protected String getClientAttribute() {
        return "";
    }

    protected String getClientElement() {
        return "";
    }

    public VmlElement getGroupElement(int index) {
        if (_objects != null && index >= 0 && index < _objects.length) {
            return _objects[index];
        } else {
            return null;
        }
    }

    public int getGroupElementCount() {
        return (_objects != null) ? _objects.length : 0;
    }

    /**
     * Returns the internal array itself, or null when no child has been added.
     */
    public VmlElement[] getGroupElements() {
        return _objects;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer txt = new StringBuffer("[Group:" + getString() + "\n");
        txt.append("GroupElement................\n");
        if (_objects == null) {
            txt.append("null");
        } else {
            for (int i = 0; i < _objects.length; i++) {
                txt.append(i + " = " + _objects[i] + "\n");
            }
        }
        txt.append("............................");
        txt.append("]");
        return txt.toString();
    }

}
