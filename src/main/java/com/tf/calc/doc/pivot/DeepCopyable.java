/*
 * Marks objects that make deep copies of themselves and may throw CloneNotSupportedException.
 */
package com.tf.calc.doc.pivot;

/**
 * 
 * @exclude
 */
public interface DeepCopyable {
    void deepCopy() throws CloneNotSupportedException;
}
