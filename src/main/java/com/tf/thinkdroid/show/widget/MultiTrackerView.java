/*
 * Holds four track slots. Slots holding a Tracker are attached to this view, drawn in slot order
 * and given touches. A touch-down is offered to the slots from the highest index down, and the
 * first tracker that accepts it becomes current, with the listener told of the change. Every other
 * event goes only to the current tracker. Events that no tracker takes fall back to the View's
 * default handling.
 */
package com.tf.thinkdroid.show.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.tf.thinkdroid.common.widget.track.Track;
import com.tf.thinkdroid.common.widget.track.Tracker;

/**
 * A view with numbered tracks (0 the shape selection, 1 the comments) drawn over its content.
 * A touch goes to the current tracker; a touch that it does not take goes to the others in turn,
 * and the one that takes it becomes current.
 */
public class MultiTrackerView extends View {
    private final Track[] tracks = new Track[4];
    protected Tracker currentTracker;
    public TrackChangeListener trackChangeListener;

    public MultiTrackerView(Context context) {
        super(context);
    }

    public final Track getTrack(int index) {
        return tracks[index];
    }

    public final void setTrack(int index, Track track) {
        // A tracker replaced by a different track is released, while setting the same tracker
        // again keeps it.
        if (tracks[index] instanceof Tracker && tracks[index] != track) {
            tracks[index].release();
        }
        tracks[index] = track;
        if (track instanceof Tracker) {
            ((Tracker) track).attach(this);
        }
        // The first tracker set becomes current, so non-down events have a target before any
        // touch-down.
        if (currentTracker == null && track instanceof Tracker) {
            currentTracker = (Tracker) track;
        }
    }

    /** brings every track's drawing up to date */
    public final void refreshTracks() {
        for (Track t : tracks) {
            if (t != null) {
                // update(null) is called on every track, whether or not it is a tracker.
                t.update(null);
            }
        }
    }

    protected void onTrackSelected(Tracker tracker) {
        Tracker old = currentTracker;
        currentTracker = tracker;
        // Fires only on a real change, and the old tracker passed to the listener may be null.
        if (trackChangeListener != null && old != tracker) {
            trackChangeListener.onTrackChanged(old, tracker);
        }
    }

    /** a touch goes to the top track that takes its start (comment marks lie over the shapes), then stays with it */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            for (int i = tracks.length - 1; i >= 0; i--) {
                if (tracks[i] instanceof Tracker && ((Tracker) tracks[i]).onTouchEvent(event)) {
                    onTrackSelected((Tracker) tracks[i]);
                    return true;
                }
            }
        } else if (currentTracker != null && currentTracker.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn in slot order, so higher slots paint over lower ones.
        for (Track t : tracks) {
            if (t instanceof Tracker) {
                ((Tracker) t).draw(canvas);
            }
        }
    }

    /** lets go of every track */
    public void release() {
        for (int i = 0; i < tracks.length; i++) {
            if (tracks[i] != null) {
                tracks[i].release();
            }
            tracks[i] = null;
        }
        currentTracker = null;
    }
}
