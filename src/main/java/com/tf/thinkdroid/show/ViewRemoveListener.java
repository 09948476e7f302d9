/*
 * Listens to a slide view's exit animation and, when it ends, clears the container's disappearing
 * children so the view that animated out is no longer drawn.
 */
package com.tf.thinkdroid.show;

import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Drops the slide that animated out of the container once its animation ends.
 */
final class ViewRemoveListener implements Animation.AnimationListener {
    private final ViewGroup container;

    ViewRemoveListener(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posted to the container's message queue, so the clear runs after the end callback has
        // returned, not inside it.
        container.post(new Runnable() {
            @Override
            public void run() {
                container.clearDisappearingChildren();
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
