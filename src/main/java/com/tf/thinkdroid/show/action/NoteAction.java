/*
 * Opens a note editor for a slide and writes the edited text back. createIntent uses the flow
 * view's focused slide in flow mode and otherwise the activity's current slide. It commits the
 * document holder and passes a title and the note text, never null, to ShowNoteActivity; with no
 * slide it returns null. onNegative reads the "note" extra from the returned intent and stores it
 * on the activity's current slide through the slide session.
 */
package com.tf.thinkdroid.show.action;

import android.content.Intent;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowNoteActivity;
import com.tf.thinkdroid.show.common.view.flow.FlowSlideView;
import com.tf.thinkdroid.show.doc.DocumentHolder;

// note
public final class NoteAction extends ShowAction {

    public NoteAction(final ShowActivity activity, final int index) {
        super(activity, 2131492906);
    }

    @Override
    protected final Intent createIntent() {
        final ShowActivity acti = this.getShowActivity();
        final Slide currentSlide;
        
        // show the current slide whether flow mode or not.        
        if (acti.getFlowMode().flowEnabled) {
        	final FlowSlideView flowView = (FlowSlideView) acti.findViewById(2131492955);
        	final int pageIndex = flowView.getFocusedIndex();
        	currentSlide = acti.getSlideSession().getDocumentRef().holder.getSlide(pageIndex);
        }
        else {
        	currentSlide = acti.getCurrentSlide();
        }
        if (currentSlide != null) {
            final CharSequence title = acti.getText(2131165974);

            String text = currentSlide.getNoteText();

            // In order to display empty string in a note area, an object is
            // not initialized to null
            if (text == null) {
                text = "";
            }

            // Pending document changes are committed before the editor opens.
            final DocumentHolder docHolder = acti.getSlideSession().getDocumentRef().holder;
            if (docHolder != null) {
                docHolder.commit();
            }

            final Intent editNoteIntent = new Intent();
            editNoteIntent.setClass(acti.getApplicationContext(), ShowNoteActivity.class);
            editNoteIntent.setAction(Intent.ACTION_VIEW);
            editNoteIntent.putExtra("title", title);
            editNoteIntent.putExtra("note", (CharSequence) text);
            return editNoteIntent;
        } else {
            return null;
        }
    }

    @Override
    protected final boolean onNegative(final ActionArgs args) {
		final ShowActivity activity = this.getShowActivity();
		final Slide currSlide = activity.getCurrentSlide();
        if (currSlide != null) {
			final Intent noteIntent = this.getExtraIntent(args);
			// The edited text comes back under the same "note" key that the editor was given.
			final String noteText = noteIntent.getCharSequenceExtra("note").toString();
			activity.getSlideSession().setNote(this, currSlide, noteText);
        }

        return false;
    }
}
