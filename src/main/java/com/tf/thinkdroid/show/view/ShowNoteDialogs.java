/*
 * Builds and shows the slide note editor dialog and wires its helpers together: one listener
 * serves both Save and Cancel, a delayed runnable raises the keyboard, and a text watcher gates
 * Save.
 */
package com.tf.thinkdroid.show.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.R;
import com.tf.thinkdroid.show.ShowViewerActivity;

public final class ShowNoteDialogs {

    /**
     * Does nothing without a current slide. Otherwise opens an editor prefilled with the slide's
     * note (empty without one), with the cursor at the end. Save starts disabled.
     */
    static void showNoteEditor(ShowViewerActivity activity) {
        Slide curSlide = activity.getCurrentSlide();
        if (curSlide != null) {
            CharSequence title = activity.getResources().getText(R.string.slide_note_edit);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.slide_note_dialog, null);
            final EditText editText = (EditText) contentView.findViewById(R.id.notes);

            // A missing note becomes an empty string, so it can be shown and compared against by
            // the watcher.
            final String text = curSlide.getNoteText() == null ? "" : curSlide.getNoteText();
            editText.setText(text);
            editText.setSelection(editText.length());

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setView(contentView);
            builder.setTitle(title);

            DialogInterface.OnClickListener buttonOnClickListener = new ShowNoteDialogs$3(activity, editText);
            builder.setPositiveButton(activity.getResources().getText(R.string.dialog_save), buttonOnClickListener);
            builder.setNegativeButton(activity.getResources().getText(R.string.dialog_cancel), buttonOnClickListener);

            AlertDialog alertDialog = builder.create();
            alertDialog.show();

            // The keyboard request runs 300 ms later, after the dialog has been shown.
            editText.postDelayed(new ShowNoteDialogs$4(activity, editText), 300L);

            // getButton is called after show(), by which point the dialog's buttons exist.
            Button saveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            saveButton.setEnabled(false);

            // The watcher compares against the prefilled text, so an unchanged note keeps Save
            // disabled; it is added after setText, so the prefill itself does not enable Save.
            editText.addTextChangedListener(new ShowNoteDialogs$5(text, saveButton));
        }
    }
}
