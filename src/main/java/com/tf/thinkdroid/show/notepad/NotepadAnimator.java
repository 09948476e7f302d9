/*
 * Holds the pointer mode in a Notepad.State, whose set method also keeps the previous mode.
 */
package com.tf.thinkdroid.show.notepad;

/**
 * The pointer mode of the slide show: 4 off, 6 the laser pointer, a red dot where the finger is.
 */
public final class NotepadAnimator {
    public final Notepad.State modeState = new Notepad.State();

    public void changeMode(int mode) {
        modeState.set(mode);
    }

    /** back to the mode, forgetting the one before */
    public void resetMode(int mode) {
        // Setting the mode twice makes lastMode equal to mode as well.
        modeState.set(mode);
        modeState.set(mode);
    }
}
