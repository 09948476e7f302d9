/*
 * setValue rounds the share times 100000, so 0.255 becomes 25500, meaning 25.5%.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * A percentage in 1000ths of a percent, so that 100000 is 100%.
 */
public class DrawingMLSTPercentage {
	public int value;

	/** the value from a share, 1 for 100% */
	public final void setValue(float share) {
		value = Math.round(share * 100000);
	}
}
