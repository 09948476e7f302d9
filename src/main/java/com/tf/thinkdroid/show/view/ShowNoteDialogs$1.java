/*
 * Click listener that opens the note editor for its viewer activity's current slide; it returns
 * nothing, unlike the long-click handler.
 */
package com.tf.thinkdroid.show.view;

import android.view.View;

import com.tf.thinkdroid.show.ShowViewerActivity;

public final class ShowNoteDialogs$1 implements View.OnClickListener {
    final ShowViewerActivity activity;

    public ShowNoteDialogs$1(ShowViewerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ShowNoteDialogs.showNoteEditor(this.activity);
    }
}
