package com.tf.show.doc.anim;

import com.tf.base.TFLog;

import java.io.Serializable;

/**
 * This class is the super class of general document module classes.
 */
public abstract class DocNode implements Serializable, Cloneable
{

    private static final long serialVersionUID = -2875451859095980725L;

    
    
    /**
     * The name of this node.
     */
    protected final String name;

    /**
     * Custom object of this document node
     */
    public Object custom;

    /**
     * Constructor
     * @param name name of node
     */
    protected DocNode(String name) {
        // Names are never null; equals and name matching elsewhere rely on this.
        if (name == null) {
            throw new IllegalArgumentException("Node name should be specified.");
        }
        this.name = name;
    }

    /**
     * Clone the specified object.
     * @param object to clone
     * @return cloned Object
     */
    static protected Object cloneObject(Object object) {
        // Values that are not Cloneable, and Cloneable ones without a public clone method, come
        // back as the same reference. Reflection failures are logged, not thrown.
        Object cloned = object;
        if (object instanceof Cloneable) {
            try {
                cloned = object.getClass().getMethod("clone").invoke(object);
            } catch (Exception e) {
            	TFLog.debug(TFLog.Category.SHOW, e.getMessage(), e);
            }
        }
        return cloned;
    }

    /**
     * {@inheritDoc}
     */
    public Object clone() {
        // newInstance yields null when the class has no public constructor taking only the name,
        // and clone then returns null.
        DocNode cloned = newInstance();
        if (cloned != null) {
            cloned.setCustomObject(cloneObject(custom));
        }
        return cloned;
    }

    /**
     * {@inheritDoc}
     */
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj instanceof DocNode) {
            DocNode other = (DocNode) obj;
            // Compares name and custom object only. The class is not checked here; subclasses add
            // their own checks.
            equals = this.name.equals(other.name) &&
                     (this.custom == null ? other.custom == null : this.custom.equals(other.custom));
        }
        return equals;
    }

    /**
     * Get a custom object from this document node
     * @return  Object custom data or null if not available
     */
    public Object getCustomObject() {
        return custom;
    }

    /**
     * Return the name of this node
     * @return the name of this node
     */
    public String getName() {
        return name;
    }

    /**
     * {@inheritDoc}
     */
    public int hashCode() {
        // A constant per class keeps the hash consistent with equals even after custom changes.
        return DocNode.class.hashCode();
    }

    /**
     * Create a new instance.
     * @return a new instance.
     */
    protected DocNode newInstance() {
        DocNode cloned;
        try {
            // getConstructor finds only public constructors, so subclasses need a public one
            // taking a single String to be cloned.
            cloned = (DocNode) getClass().getConstructor(new Class[] {String.class}).
                                 newInstance(new Object[] {name});
        } catch (Exception e) {
            cloned = null;
        	TFLog.debug(TFLog.Category.SHOW, e.getMessage(), e);
        }
        return cloned;
    }

    /**
     * Store a custom object in this document node
     * @param custom  Custom data
     */
    public void setCustomObject(Object custom) {
        this.custom = custom;
    }

    /**
     * {@inheritDoc}
     */
    public String toString() {
        StringBuilder sb = new StringBuilder(getClass().getName());
        sb.append("(").append(this.name);
        if (custom != null) {
            sb.append("|").append(custom.toString());
        }
        sb.append(")");

        return sb.toString();
    }
}
