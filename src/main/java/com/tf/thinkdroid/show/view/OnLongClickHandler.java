/*
 * Long-press listener that opens the note editor for its viewer activity's current slide and
 * returns true, so the long click counts as consumed.
 */
package com.tf.thinkdroid.show.view;

import android.view.View;

import com.tf.thinkdroid.show.ShowViewerActivity;

public final class OnLongClickHandler implements View.OnLongClickListener {
    final ShowViewerActivity activity;

    @Override
    public final boolean onLongClick(View view) {
        ShowNoteDialogs.showNoteEditor(this.activity);

        return true;
    }

    public OnLongClickHandler(ShowViewerActivity activity) { this.activity = activity; }
}
