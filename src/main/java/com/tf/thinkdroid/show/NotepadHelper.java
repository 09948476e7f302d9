/*
 * Gets the slide show's notepad from the activity's animation manager on each call, and keeps only
 * the activity it was made with.
 */
package com.tf.thinkdroid.show;

import com.tf.thinkdroid.show.notepad.Notepad;

/**
 * Reaches the slide show's notepad from the screen.
 */
public final class NotepadHelper {
    private final ShowActivity activity;

    NotepadHelper(ShowActivity activity) {
        this.activity = activity;
    }

    public Notepad getNotepad() {
        return activity.getAnimationManager().getNotepad();
    }
}
