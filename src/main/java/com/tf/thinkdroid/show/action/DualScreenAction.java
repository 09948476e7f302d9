/*
 * Toggles the second-screen presentation. The new state is the opposite of the activity's current
 * one. It is stored on the activity, recorded in a shared static map under the key DUAL, and the
 * presentation is then shown or hidden.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowActivity;

import java.util.HashMap;

/**
 * Turns the slide show on a second screen on or off; the screens in use are kept by name.
 */
public final class DualScreenAction extends ShowAction {
    private static final HashMap screens = new HashMap();

    public DualScreenAction(ShowActivity activity, int actionId) {
        super(activity, actionId);
    }

    /** the screen in use under the name, or null */
    public static Object lookup(String name) {
        // Gives the activity registered under DUAL while dual mode is on. Gives null once it is
        // turned off, and for any other name.
        return screens.get(name);
    }

    @Override
    protected boolean perform(ActionArgs args) {
        ShowActivity activity = getShowActivity();
        boolean start = !activity.isDualScreen();
        activity.setDualScreenMode(start);
        if (start) {
            screens.put("DUAL", activity);
        } else {
            screens.remove("DUAL");
        }
        activity.showDualPresentation(start);
        return false;
    }
}
