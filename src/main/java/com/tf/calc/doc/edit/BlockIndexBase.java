package com.tf.calc.doc.edit;

/**
 * superclass of BlockIndices
 */
public abstract class BlockIndexBase {
}
