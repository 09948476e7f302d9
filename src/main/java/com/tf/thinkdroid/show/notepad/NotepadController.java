/*
 * Drives the Notepad owned by the animation manager. Setting a mode also shows the toolbar for any
 * mode but off, and then redraws. As an AnimationListener it clears the ink when a show starts,
 * and turns the notepad off and hides the toolbar when the show stops.
 */
package com.tf.thinkdroid.show.notepad;

import android.view.View;

import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.animation.AnimationListener;

/**
 * The notepad of a slide show: its mode (0 the current pen, 1 to 3 pens, 4 off, 5 eraser) and its
 * toolbar, which shows while a pen or the eraser is picked; the ink is cleared when the show starts.
 */
public class NotepadController implements AnimationListener {
    protected final ShowActivity activity;

    public NotepadController(ShowActivity activity) {
        this.activity = activity;
    }

    public final void setNoteMode(int mode) {
        activity.getAnimationManager().getNotepad().setMode(mode);
        if (mode != 4) {
            setToolbarVisibility(View.VISIBLE);
        }
        refresh();
    }

    public final int getNoteMode() {
        return activity.getAnimationManager().getNotepad().state.getMode();
    }

    public final NotepadPanel getPanel() {
        return activity.getNotePad();
    }

    public final void setToolbarVisibility(int visibility) {
        NotepadPanel panel = getPanel();
        // Without a panel there is nothing to show or hide.
        if (panel != null) {
            panel.getPanelView().setVisibility(visibility);
        }
    }

    /** forgets what was drawn */
    public final void clear() {
        Notepad notepad = activity.getAnimationManager().getNotepad();
        // Resets the page index to 0 before forgetting the strokes; the notepad's clear also
        // redraws.
        notepad.setIndex(0);
        notepad.clear();
    }

    public final void refresh() {
        activity.getAnimationManager().getNotepad().reload();
    }

    @Override
    public void onSlideShowStarted() {
        clear();
    }

    @Override
    public void onSlideShowStopped() {
        setNoteMode(4);
        setToolbarVisibility(View.GONE);
    }
}
