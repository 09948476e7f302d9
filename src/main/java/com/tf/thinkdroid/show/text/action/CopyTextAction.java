/*
 * Reads the selection from the text controller of the current root view and puts that span of the
 * document's text on the system clipboard as plain text. Subclasses can reuse selectedText.
 */
package com.tf.thinkdroid.show.text.action;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.action.ShowAction;
import com.tf.thinkdroid.show.text.SelectableRootView;
import com.tf.thinkdroid.show.text.TextSelection;

/**
 * Copies the selected text of the shape being edited.
 */
public class CopyTextAction extends ShowAction {

    public CopyTextAction(ShowActivity activity, int actionId) {
        super(activity, actionId);
    }

    /** the selected text, or null */
    protected final String selectedText() {
        SelectableRootView root = getShowActivity().getModeState().getRootView();
        if (root == null) {
            return null;
        }
        TextSelection s = root.getTextController().getSelection();
        DefaultStyledDocument doc = root.getDocument();
        // An empty selection, where end equals start, yields null, and so does a missing root. The
        // offsets are taken to lie within the document's text.
        return s.getEnd() > s.getStart() ? doc.getText().substring(s.getStart(), s.getEnd()) : null;
    }

    @Override
    protected boolean perform(ActionArgs args) {
        String text = selectedText();
        if (text != null) {
            ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText("text", text));
        }
        // Returns false whether or not anything was copied.
        return false;
    }
}
