/*
 * Runnable posted with a delay after the note dialog opens; it asks the input method manager to
 * show the soft keyboard for the note field, and does nothing if that service is unavailable.
 */
package com.tf.thinkdroid.show.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tf.thinkdroid.show.ShowViewerActivity;

final class ShowNoteDialogs$4 implements Runnable {
    final ShowViewerActivity activity;
    final EditText noteField;
    ShowNoteDialogs$4(ShowViewerActivity show, EditText editText){
        this.activity = show;
        this.noteField = editText;
    }

    @Override
    public final void run() {
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(this.noteField, 0);
    }
}
