package com.tf.common.util.algo;

/**
 * A map from int keys to objects, kept sorted by key.
 */
public class SparseArray extends android.util.SparseArray<Object> {
}
