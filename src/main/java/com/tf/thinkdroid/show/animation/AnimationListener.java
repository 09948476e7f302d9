/*
 * Callbacks the animation manager fires when a slide show starts and when it stops.
 */
package com.tf.thinkdroid.show.animation;

/**
 * Hears of a slide show starting and stopping.
 */
public interface AnimationListener {
    void onSlideShowStarted();

    void onSlideShowStopped();
}
