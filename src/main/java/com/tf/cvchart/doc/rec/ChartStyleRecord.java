/*
 * Has no fields, so its clone is simply a new instance of the same class.
 */
package com.tf.cvchart.doc.rec;

/** A chart record kept as read. */
public class ChartStyleRecord implements Cloneable {
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
