/*
 * Holds the period code of a conditional format date template.
 */
package com.tf.cvcalc.doc;

/** The parameters of a conditional format rule's date template (0 today ... 9 next month). */
public class CfRangeTemplate {
	public int period;
}
