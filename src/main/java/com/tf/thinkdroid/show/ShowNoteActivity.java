/*
 * Edits a slide's notes in a single full-screen text field. The intent's note and title extras
 * fill it, and the back key returns the text under note with RESULT_OK.
 */
package com.tf.thinkdroid.show;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

/**
 * Shows the notes of a slide for editing; going back gives the notes to the caller.
 */
public class ShowNoteActivity extends Activity {
    private EditText note;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        note = new EditText(this);
        // A fixed id lets the platform keep the typed text when the activity is rebuilt.
        note.setId(R.id.show_note_text);
        note.setText(getIntent().getCharSequenceExtra("note"));
        setTitle(getIntent().getCharSequenceExtra("title"));
        setContentView(note);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives it, and backing out always counts as OK.
        setResult(RESULT_OK, new Intent().putExtra("note", (CharSequence) note.getText().toString()));
        super.onBackPressed();
    }
}
