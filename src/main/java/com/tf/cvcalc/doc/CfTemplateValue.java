/*
 * Holds the standard-deviation count of an above / below average template.
 */
package com.tf.cvcalc.doc;

/** The parameters of a conditional format rule's above / below average template, in standard deviations. */
public class CfTemplateValue {
	public int standardDeviation;
}
