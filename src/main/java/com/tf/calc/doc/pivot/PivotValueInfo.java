package com.tf.calc.doc.pivot;

/**
 * The interface to represent a value.
 */
public interface PivotValueInfo {
    
    /**
     * Returns whether this value is visible or not.
     * @return boolean
     */
    public boolean isVisible();
    
    /**
     * Returns whether this value is editable or not.
     * @return boolean
     */
    public boolean isEditable();
    
    /**
     * Returns a PivotValue object in this PivotValueInfo object.
     * @return PivotValue
     */
    public PivotValue getValue();
}
