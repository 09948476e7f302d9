/*
 * Holds flags about the slide flow display for one activity; FlowSlideView keeps attached up to
 * date, and other parts of the program read and set the rest.
 */
package com.tf.thinkdroid.show.common.view.flow;

import com.tf.thinkdroid.show.ShowActivity;

/**
 * Whether the slides are shown as a flow of thumbnails instead of one at a time. Only portrait
 * screens keep the flow; the state before a turn to landscape comes back on return.
 */
public final class FlowMode {
    public final ShowActivity activity;
    /**
     * Whether the flow is shown now.
     */
    public boolean flowEnabled;
    /**
     * The flowEnabled value kept aside so that it can be given back later.
     */
    public boolean previousFlowEnabled;
    /** whether the flow view is on the screen */
    public boolean attached;
    public boolean supported = true;
    /** whether slides are edited only in landscape */
    public boolean landscapeOnly;
    /** whether a link is being followed from the flow */
    public boolean linkNavigating;

    public FlowMode(ShowActivity activity) {
        this.activity = activity;
    }
}
