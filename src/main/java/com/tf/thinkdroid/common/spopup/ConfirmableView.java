package com.tf.thinkdroid.common.spopup;

/**
 * Marks popup content whose choice is confirmed with an OK button on small screens.
 */
public interface ConfirmableView {
}
