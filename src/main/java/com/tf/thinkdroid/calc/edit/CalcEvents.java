/*
 * Builds a pooled CVMutableEvent from the given source, property and values, hands it to the
 * activity's propertyChange, and recycles it once that call returns.
 */
package com.tf.thinkdroid.calc.edit;

import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;

/** Calcdroid Property Change event dispatcher. */
public final class CalcEvents {

    public static final void dispatchEvent(CalcViewPlusActivity activity, Object source, String prop, Object oldValue, Object newValue) {
        CVMutableEvent event = CVMutableEvent.obtain(source, prop, oldValue, newValue);

        activity.propertyChange(event);
        event.recycle();
    }
}
