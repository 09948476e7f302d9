/*
 * Callback given the previous and the new Track when the current track changes.
 */
package com.tf.thinkdroid.show.widget;

import com.tf.thinkdroid.common.widget.track.Track;

public interface TrackChangeListener {
    void onTrackChanged(Track oldTrack, Track newTrack);
}
