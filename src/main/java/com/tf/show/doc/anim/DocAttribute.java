/*
 * Holds one named attribute value of a document node, with the name coming from DocNode and the
 * value allowed to be null, and gives it copying, equality and text form.
 */
package com.tf.show.doc.anim;

public class DocAttribute extends DocNode {

    private Object value;

    public DocAttribute(String name) {
        this(name, null);
    }

    public DocAttribute(String name, Object value) {
        super(name);
        this.value = value;
    }

    @Override
    public Object clone() {
        DocAttribute attr = (DocAttribute) super.clone();

        // The copy gets its value through cloneObject rather than sharing the same field.
        attr.value = cloneObject(value);

        return attr;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;

        if (o instanceof DocAttribute) {
            DocAttribute attr = (DocAttribute) o;
            result = super.equals(attr);
            result = result
                    && (value == null ? attr.value == null : value
                            .equals(attr.value));
        }

        return result;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Returns a per-class constant so that attributes that compare equal always hash equal,
     * whatever their values.
     */
    @Override
    public int hashCode() {
        return DocAttribute.class.hashCode();
    }

    @Override
    public String toString() {
        return name + "=\"" + value + "\"";
    }
}
