/*
 * A comparable pivot cache value exposing its type code, raw value, text and numeric flag.
 */
package com.tf.calc.doc.pivot;

/**
 * 
 * @exclude
 */
public abstract interface PivotValue extends Comparable {

    public byte getType();
    
    public Object getValue();

    public String getText();

    public boolean isNumeric();
}
