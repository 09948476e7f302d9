package com.tf.thinkdroid.show.notepad;

import android.view.View;
import android.widget.LinearLayout;

import com.tf.thinkdroid.show.ShowActivity;

/**
 * The panel of the slide show's notepad tools.
 */
public class NotepadPanel {
    private final LinearLayout panel;

    public NotepadPanel(ShowActivity activity) {
        panel = new LinearLayout(activity);
        panel.setVisibility(View.GONE);
    }

    public final View getPanelView() {
        return panel;
    }

    public final boolean isShowing() {
        return panel.getVisibility() == View.VISIBLE;
    }
}
