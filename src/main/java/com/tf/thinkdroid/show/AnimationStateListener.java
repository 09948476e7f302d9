/*
 * Drives the bottom bar from an animation: the bar is shown as the animation starts and re-checked
 * at its end against showBottomBar and the orientation.
 */
package com.tf.thinkdroid.show;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the bottom bar when its animation starts, and leaves it shown at the end only where it
 * belongs: with the bottom bar on, in landscape.
 */
final class AnimationStateListener implements Animation.AnimationListener {
    private final ShowActivity activity;

    AnimationStateListener(ShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        setBarVisible(true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        setBarVisible(activity.showBottomBar && !activity.isPortrait());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    private void setBarVisible(boolean visible) {
        // The bar is looked up on each call, and a layout without it is simply skipped.
        View bar = activity.findViewById(R.id.tfbottombar);
        if (bar != null) {
            bar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
