/*
 * Top / bottom template parameters; the defaults are the top 10 items, not a percent.
 */
package com.tf.cvcalc.doc;

/** The parameters of a conditional format rule's top / bottom template. */
public class CfTemplateRule {
	public boolean top = true, percent;
	public int rank = 10;
}
