/*
 * Keeps a node's attributes as an insertion-ordered list of DocAttribute objects that are looked
 * up by name with linear scans. setNode and setValue replace an attribute of the same name in
 * place, keeping its position, or append it otherwise. So each name appears at most once while
 * these are the only writers.
 */
package com.tf.show.doc.anim;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class DocAttributeMap extends AbstractCollection implements Serializable, Cloneable {

    private static final long serialVersionUID = -6390550808685250494L;

    private static final int NIL = -1;

    private List attributes = new ArrayList();

    /**
     * Scans for the first attribute with the given name; if the loop runs past the end, index
     * equals size and becomes NIL, e.g. a miss in a 3-element list stops at 3 and yields -1.
     */
    private int indexOf(String name) {
        int index = NIL;

        if (!isEmpty()) {
            for (index = 0; index < attributes.size() && !((DocAttribute)attributes.get(index)).getName().equals(name); index++);
            index = index < attributes.size() ? index : NIL;
        }

        return index;
    }

    private boolean isValidIndex(int index) {
        return index >= 0 && index < attributes.size();
    }

    /**
     * The new list holds the same DocAttribute instances as this one, so the attributes themselves
     * are not copied.
     */
    @Override
    public final Object clone() {
        DocAttributeMap clone = new DocAttributeMap();

        // AbstractCollection.add is unsupported, so copy into the backing list directly
        clone.attributes.addAll(this.attributes);

        return clone;
    }

    final boolean contains(String name) {
        return indexOf(name) != -1;
    }

    @Override
    public final boolean equals(Object o) {
        boolean equals = false;

        if (o instanceof DocAttributeMap) {
            DocAttributeMap m = (DocAttributeMap) o;
            equals = attributes.equals(m.attributes);
        }

        return equals;
    }

    /**
     * Hands out the backing list itself, so changes made through it alter this map.
     */
    final List getAll() {
        return attributes;
    }

    final DocAttribute getNode(String name) {
        DocAttribute attr = null;
        Iterator it = attributes.iterator();

        while (it.hasNext()) {
            DocAttribute candidate = (DocAttribute) it.next();

            if (candidate.getName().equals(name)) {
                attr = candidate;
                break;
            }
        }

        return attr;
    }

    final Object getValue(String name) {
        DocAttribute attr = getNode(name);
        Object value = attr != null ? attr.getValue() : null;

        return value;
    }

    /**
     * A class-wide constant keeps hashCode consistent with the list-based equals.
     */
    @Override
    public final int hashCode() {
        return DocAttributeMap.class.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return attributes.iterator();
    }

    final DocAttribute remove(String name) {
        int index = indexOf(name);
        DocAttribute oldAttr = isValidIndex(index) ? (DocAttribute) attributes
                .remove(index) : null;

        return oldAttr;
    }

    final DocAttribute setNode(DocAttribute attr) {
        DocAttribute oldAttr = null;
        String name = attr.getName();
        int index = indexOf(name);

        if (isValidIndex(index)) {
            oldAttr = (DocAttribute) attributes.set(index, attr);
        } else {
            attributes.add(attr);
        }

        return oldAttr;
    }

    /**
     * Returns the replaced attribute's value, or null when the name was new; a stored null value
     * also gives null, so the two cases cannot be told apart here.
     */
    final Object setValue(String name, Object value) {
        DocAttribute attr = new DocAttribute(name, value);

        attr = setNode(attr);

        Object oldValue = attr != null ? attr.getValue() : null;

        return oldValue;
    }

    @Override
    public final int size() {
        return attributes.size();
    }

    /**
     * Joins the attributes with single spaces, e.g. id="3" dur="500".
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        DocAttribute attr = null;

        for (int i = 0; i < attributes.size(); ++i) {
            attr = (DocAttribute) attributes.get(i);

            if (i > 0) {
                builder.append(' ');
            }

            builder.append(attr);
        }

        return builder.toString();
    }
}
