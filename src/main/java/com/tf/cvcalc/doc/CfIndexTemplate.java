/*
 * Holds the text operator of a conditional format text template.
 */
package com.tf.cvcalc.doc;

/** The parameters of a conditional format rule's text template (0 contains, 1 does not contain, 2 begins with, 3 ends with). */
public class CfIndexTemplate {
	public int textOperator;
}
