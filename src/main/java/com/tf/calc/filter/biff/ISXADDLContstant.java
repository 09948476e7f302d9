package com.tf.calc.filter.biff;

/**
 * The SXAddl records that extend pivot tables and caches: each carries a class (its factory code,
 * e.g. 0 view, 3 cache) and a data type (e.g. 0 id, 2 version 10 info, 0xFF end of the class).
 */
public interface ISXADDLContstant {
}
