package com.tf.thinkdroid.show.notepad;

import android.view.View;

import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.animation.AnimationListener;

/**
 * The notepad of a slide show: its mode (0 notes, 1 to 3 pens, 4 off) and its toolbar, cleared
 * when the show starts and stops.
 */
public class NotepadController implements AnimationListener {
    private final ShowActivity activity;
    private int noteMode = 4;

    public NotepadController(ShowActivity activity) {
        this.activity = activity;
    }

    public final void setNoteMode(int mode) {
        noteMode = mode;
        refresh();
    }

    public final int getNoteMode() {
        return noteMode;
    }

    public final NotepadPanel getPanel() {
        return activity.getNotePad();
    }

    public final void setToolbarVisibility(int visibility) {
        NotepadPanel panel = getPanel();
        if (panel != null) {
            panel.getPanelView().setVisibility(visibility);
        }
    }

    /** forgets what was drawn */
    public final void clear() {
        activity.getAnimationManager().getNotepad().setIndex(0);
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
