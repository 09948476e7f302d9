/*
 * Inherits the copy behaviour unchanged, so running it puts the selection on the clipboard and
 * leaves the document as it is.
 */
package com.tf.thinkdroid.show.text.action;

import com.tf.thinkdroid.show.ShowActivity;

/**
 * Cuts the selected text; a document that is only read keeps its text, so the text is copied.
 */
public final class CutTextAction extends CopyTextAction {

    public CutTextAction(ShowActivity activity, int actionId) {
        super(activity, actionId);
    }
}
