package com.tf.thinkdroid.show.notepad;

import android.view.View;

import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.widget.SlideShowControls;

/**
 * The pen drawn over a slide show: its mode (4 off, 5 drawing), its controls and the slide its
 * strokes belong to.
 */
public class Notepad {

    /** the notepad's mode, and the one before it */
    public static final class State {
        private int mode = 4, lastMode = 4;

        public int getMode() {
            return mode;
        }

        public int getLastMode() {
            return lastMode;
        }

        void set(int mode) {
            lastMode = this.mode;
            this.mode = mode;
        }
    }

    protected final ShowActivity activity;
    public final State state = new State();
    /** the number of the page of strokes */
    public int index;
    private int slideIndex = -1;

    public Notepad(ShowActivity activity) {
        this.activity = activity;
    }

    public void setMode(int mode) {
        state.set(mode);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** the strokes drawn from now belong to the slide */
    public void bindSlide(int slideIndex) {
        this.slideIndex = slideIndex;
    }

    public final int getSlideIndex() {
        return slideIndex;
    }

    public void reload() {
        View view = activity.findViewById(com.tf.thinkdroid.show.R.id.show_drawable_native_slide_view);
        if (view != null) {
            view.invalidate();
        }
    }

    public void setControlsVisibility(int visibility) {
        SlideShowControls controls = activity.getSlideShowControls();
        if (controls != null) {
            controls.setVisibility(visibility);
        }
    }
}
