/*
 * Handles both buttons of the note editor dialog: Save writes the edited text as the current
 * slide's note, records an undoable edit and refreshes the viewer, while Cancel only dismisses.
 */
package com.tf.thinkdroid.show.view;

import android.content.DialogInterface;
import android.widget.EditText;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.R;
import com.tf.thinkdroid.show.ShowViewerActivity;
import com.tf.thinkdroid.show.undo.ShowNoteEdit;

final class ShowNoteDialogs$3 implements DialogInterface.OnClickListener {
    final ShowViewerActivity activity;
    final EditText noteField;
    
    ShowNoteDialogs$3(ShowViewerActivity show, EditText editText){
        this.activity = show;
        this.noteField = editText;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // -1 is DialogInterface.BUTTON_POSITIVE (Save) and -2 is BUTTON_NEGATIVE (Cancel); any
            // other value is ignored.
            case -1:
                Slide slide = activity.getCurrentSlide();
                String note = noteField.getText().toString();
                
                // The edit object is created before setNote runs, so it is built while the slide
                // still holds its old note.
                ShowNoteEdit edit = new ShowNoteEdit(activity, slide, note);
                
                activity.getSlideSession().setNote(this, slide, note);
                activity.getUndoManager().addEdit(edit);
                activity.onResumeSlides();
                
                // The share-mode action item is collapsed only while an action mode is active.
                if (activity.actionMode != null) {
                    activity.optionsMenu.findItem(R.id.viewactionbar_sharemode).collapseActionView();
                }
                activity.onEndSlideshow();
                activity.onSlideFocusChanged(true);
                // falls through to dismiss the dialog
            case -2:
                dialog.dismiss();
            default :
                break;
        }
    }
}
