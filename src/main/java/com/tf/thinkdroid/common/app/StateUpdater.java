package com.tf.thinkdroid.common.app;

/**
 * Made by ActionFrameWorkActivity.createStateUpdater; while it is null, action events are ignored.
 */
public interface StateUpdater {
}
