/*
 * Builds eight animations from an effect code and a width. Slots with even indexes animate in, odd
 * ones animate out, and indexes below 4 count as forward.
 */
package com.tf.thinkdroid.show.view.animation;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The animations of a change of slide in the viewer, in eight slots: in and out for the current
 * slide forward (0, 1), another slide forward (2, 3), the current slide back (4, 5) and another
 * back (6, 7). Effect 0 has none, 1 pushes the slides sideways, 2 fades.
 */
public final class SlideTransition {
    public final Animation[] animations = new Animation[8];

    private SlideTransition() {
    }

    public static SlideTransition create(Context context, int effect, int width, int height) {
        SlideTransition t = new SlideTransition();
        for (int i = 0; i < 8; i++) {
            boolean in = i % 2 == 0, forward = i < 4 ? true : false;
            Animation a;
            if (effect == 1) {
                float dir = forward ? 1 : -1;
                // With width 480, slot 0 moves in from 480 to 0 and slot 1 moves out from 0 to
                // -480. Slot 4 comes in from -480, and slot 5 leaves toward 480.
                a = in ? new TranslateAnimation(dir * width, 0, 0, 0) : new TranslateAnimation(0, -dir * width, 0, 0);
            } else if (effect == 2) {
                a = in ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            } else {
                // Any other effect leaves every slot null, so callers must expect no animation.
                continue;
            }
            // Each animation lasts 250 ms.
            a.setDuration(250);
            t.animations[i] = a;
        }
        return t;
    }
}
