package com.tf.cvchart.doc;

/** The root of the chart model. */
public abstract class ChartObject implements Cloneable {
}
