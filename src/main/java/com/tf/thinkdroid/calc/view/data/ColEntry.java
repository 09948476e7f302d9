package com.tf.thinkdroid.calc.view.data;

/** A laid-out column of a pane. */
public final class ColEntry extends Entry {
}
