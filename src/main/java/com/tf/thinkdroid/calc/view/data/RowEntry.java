package com.tf.thinkdroid.calc.view.data;

/** A laid-out row of a pane. */
public final class RowEntry extends Entry {
}
