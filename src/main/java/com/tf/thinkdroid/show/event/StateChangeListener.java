/*
 * Callback for a StateChangeEvent; implementers react to the change it carries.
 */
package com.tf.thinkdroid.show.event;

/**
 * Hears of state changes.
 */
public interface StateChangeListener {
    void stateChanged(StateChangeEvent event);
}
