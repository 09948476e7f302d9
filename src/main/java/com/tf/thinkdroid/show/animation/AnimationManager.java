/*
 * Drives one screen's slide show. start and stop flip the global running flag, show or hide the
 * slide show view and its menu button, and notify a listener. The activity creates the listener
 * when it is first needed, and release() drops it. getNotepadController returns it only when it is
 * a NotepadController. Every view lookup allows for the view being absent.
 */
package com.tf.thinkdroid.show.animation;

import com.lordedor.show.animation.SlideShowView;
import com.tf.thinkdroid.show.R;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.notepad.NotepadAnimator;
import com.tf.thinkdroid.show.notepad.NotepadController;
import com.tf.thinkdroid.show.notepad.PenNotepad;

/**
 * Runs the slide show of a screen: its view, its notepad and whether the slides animate.
 */
public final class AnimationManager {
    private final ShowActivity activity;
    public boolean hasAnimations;
    private AnimationListener listener;
    private final PenNotepad notepad;
    private final NotepadAnimator notepadAnimator = new NotepadAnimator();

    public AnimationManager(ShowActivity activity) {
        this.activity = activity;
        notepad = new PenNotepad(activity);
    }

    public SlideShowView getSlideShowView() {
        return (SlideShowView) activity.findViewById(R.id.show_drawable_native_slide_view);
    }

    /** what plays the show's effects */
    public SlideShowView getEffectPlayer() {
        return getSlideShowView();
    }

    public PenNotepad getNotepad() {
        return notepad;
    }

    public NotepadAnimator getNotepadAnimator() {
        return notepadAnimator;
    }

    public NotepadController getNotepadController() {
        AnimationListener l = getListener();
        // This call also creates the listener if it does not exist yet.
        return l instanceof NotepadController ? (NotepadController) l : null;
    }

    private AnimationListener getListener() {
        if (listener == null) {
            listener = activity.createAnimationListener();
        }
        return listener;
    }

    /** shows the current slide in the slide show view and plays from it */
    public void start() {
        // The flag is set before the view starts playing and before the listener hears of it, so
        // code reached from either sees the show as running.
        SlideShowState.setRunning(true);
        SlideShowView view = getSlideShowView();
        if (view != null) {
            view.setVisibility(android.view.View.VISIBLE);
            view.setPlaying(true);
            view.redraw();
        }
        menuButton(android.view.View.VISIBLE);
        getListener().onSlideShowStarted();
    }

    public void stop() {
        SlideShowState.setRunning(false);
        SlideShowView view = getSlideShowView();
        if (view != null) {
            // Playing stops before the view is hidden.
            view.setPlaying(false);
            view.setVisibility(android.view.View.GONE);
        }
        menuButton(android.view.View.GONE);
        getListener().onSlideShowStopped();
    }

    /** the button over the show that brings its controls */
    private void menuButton(int visibility) {
        android.view.View layout = activity.findViewById(R.id.show_slideshow_menu_button_layout);
        if (layout != null) {
            layout.setVisibility(visibility);
        }
    }

    public void pause() {
        SlideShowView view = getSlideShowView();
        if (view != null) {
            // pause only stops playing. resume calls the view's own resume instead of
            // setPlaying(true). Neither touches the running flag or the listener.
            view.setPlaying(false);
        }
    }

    public void resume() {
        SlideShowView view = getSlideShowView();
        if (view != null) {
            view.resume();
        }
    }

    public void onOrientationChanged(int orientation) {
        SlideShowView view = getSlideShowView();
        if (view != null) {
            view.redraw();
        }
    }

    public void release() {
        // A later start or stop asks the activity for a new listener.
        listener = null;
    }
}
