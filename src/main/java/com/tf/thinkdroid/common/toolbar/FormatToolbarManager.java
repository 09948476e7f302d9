package com.tf.thinkdroid.common.toolbar;

/**
 * The formatting toolbar of an editing screen, kept by ActionFrameWorkActivity.
 */
public class FormatToolbarManager {
}
