package com.tf.thinkdroid.common.sensor;

/**
 * Told by a ServiceHandler about its service; AddOnFunctionALCHelper pairs one with each service.
 */
public interface OnServiceChangeListener {
}
