package com.tf.cvcalc.doc;

/**
 * What a host shape carries and the book keeps up to date, such as the series of a chart.
 */
public interface HostControl {
}
