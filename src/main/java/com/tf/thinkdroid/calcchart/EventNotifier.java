/*
 * One method, post, accepts each property change event for delivery.
 */
package com.tf.thinkdroid.calcchart;

import java.beans.PropertyChangeEvent;

/**
 * Takes the user interface events of the spreadsheet views and hands them to their listeners.
 */
public interface EventNotifier {
	void post(PropertyChangeEvent event);
}
