/*
 * Text watcher that keeps the dialog's Save button enabled only while the note text differs from
 * the text the dialog opened with. Changing the text and then typing it back by hand disables Save
 * again.
 */
package com.tf.thinkdroid.show.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

final class ShowNoteDialogs$5 implements TextWatcher {
    final String originalText;
    final Button saveButton;
    
    ShowNoteDialogs$5(String originalString, Button saveButton){
        this.originalText = originalString;
        this.saveButton = saveButton;
    }
    
    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
        if (originalText.equals(s.toString())) {
            saveButton.setEnabled(false);
        } else {
            saveButton.setEnabled(true);
        }
    }

}
