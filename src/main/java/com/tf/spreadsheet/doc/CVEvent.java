/*
 * A PropertyChangeEvent subtype, so workbook changes reach java.beans listeners with the property
 * name and the old and new values.
 */
package com.tf.spreadsheet.doc;

import java.beans.PropertyChangeEvent;

/** A change of a workbook or sheet property, such as "cellContent" or "activeSheet". */
public class CVEvent extends PropertyChangeEvent {
	private static final long serialVersionUID = 1L;

	public CVEvent(Object source, String propertyName, Object oldValue, Object newValue) {
		super(source, propertyName, oldValue, newValue);
	}
}
