package com.tf.calc.doc.pivot;

/**
 * An interface which indicates that the object in PivotTable has a type.
 */
public interface TypedPivot {
       
    /**
     * Returns the type of this object.
     * @return byte
     */
    byte getKind();
}
