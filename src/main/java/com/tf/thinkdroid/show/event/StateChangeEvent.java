/*
 * Carries one state change to a StateChangeListener: the source, the old and new value, and two
 * further values whose meaning is set by whoever fires the event. All are fixed at construction
 * and may be null.
 */
package com.tf.thinkdroid.show.event;

import java.util.EventObject;

/**
 * A change of a state: of the document's loading (codes 10, 1, 2, 3, 5, -1, -2) or of the current
 * slide, with what else the change brings.
 */
public class StateChangeEvent extends EventObject {
    private static final long serialVersionUID = 1L;
    private final Object oldValue, newValue, detail, extra;

    public StateChangeEvent(Object source, Object oldValue, Object newValue, Object detail, Object extra) {
        super(source);
        this.oldValue = oldValue;
        this.newValue = newValue;
        this.detail = detail;
        this.extra = extra;
    }

    public final Object getOldValue() {
        return oldValue;
    }

    public final Object getNewValue() {
        return newValue;
    }

    public final Object getDetail() {
        return detail;
    }

    public final Object getExtra() {
        return extra;
    }
}
