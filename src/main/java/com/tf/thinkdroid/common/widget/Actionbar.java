package com.tf.thinkdroid.common.widget;

/**
 * The action bar controller an ActionFrameWorkActivity keeps in its mActionbar field.
 */
public interface Actionbar {
}
