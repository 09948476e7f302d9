/*
 * A Notepad whose pen panel is made on first request from the activity's notepad panel.
 * setPenShape and changeMode both just call setMode, so shapes 1 to 3 also load that pen.
 */
package com.tf.thinkdroid.show.notepad;

import com.tf.thinkdroid.show.ShowActivity;

/**
 * The notepad of the editing screen, whose pen panel picks the pen shape and colour.
 */
public class PenNotepad extends Notepad {
    private PenPanel penPanel;

    public PenNotepad(ShowActivity activity) {
        super(activity);
    }

    public final PenPanel getPenPanel() {
        if (penPanel == null) {
            penPanel = new PenPanel(activity.getNotePad());
        }
        return penPanel;
    }

    /** draws with the pen (1), sign pen (2) or highlighter (3) */
    public final void setPenShape(int shape) {
        setMode(shape);
    }

    public final void changeMode(int mode) {
        setMode(mode);
    }
}
