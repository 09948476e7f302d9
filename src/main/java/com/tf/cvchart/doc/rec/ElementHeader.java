/*
 * isDefined treats null and a zero id alike: both mean no element.
 */
package com.tf.cvchart.doc.rec;

/** The id and type of a chart element; an id of 0 means the element is not defined. */
public class ElementHeader {
	public int id;
	public short type;

	public static boolean isDefined(ElementHeader h) {
		return h != null && h.id != 0;
	}
}
