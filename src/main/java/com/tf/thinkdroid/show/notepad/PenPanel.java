/*
 * Wraps the notepad panel and hands out, by child index, its button 0 as the size button and
 * button 3 as the colour button.
 */
package com.tf.thinkdroid.show.notepad;

import android.widget.ImageButton;

/**
 * The buttons of the notepad panel that show the pen's size and colour.
 */
public final class PenPanel {
    private final NotepadPanel panel;

    PenPanel(NotepadPanel panel) {
        this.panel = panel;
    }

    public ImageButton getSizeButton() {
        return panel.getButton(0);
    }

    public ImageButton getColorButton() {
        return panel.getButton(3);
    }
}
