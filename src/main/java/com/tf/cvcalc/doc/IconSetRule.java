/*
 * A top / bottom rule of type 4 that formats the cells it matches through a differential format.
 */
package com.tf.cvcalc.doc;

/** A top / bottom rule: the first or last rank cells (or percent of them). */
public class IconSetRule extends CondFormatDxf {
	public short dataSize;
	public boolean top = true, percent;
	public int rank = 10;

	public IconSetRule() {
		super(4, 0);
	}
}
