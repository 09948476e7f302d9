package com.tf.thinkdroid.show.action;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Copies the texts of the current slide, one line each.
 */
public final class CopyAction extends ShowAction {

    public CopyAction(ShowActivity activity, int actionId) {
        super(activity, actionId);
    }

    @Override
    protected boolean perform(ActionArgs args) {
        StringBuilder sb = new StringBuilder();
        java.util.List shapes = getShowActivity().getCurrentSlide() == null ? null : getShowActivity().getCurrentSlide().getTextShapes();
        for (int i = 0; shapes != null && i < shapes.size(); i++) {
            sb.append(i > 0 ? "\n" : "").append(com.tf.show.doc.text.TextHelper.getDocument(shapes.get(i)).getText());
        }
        ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("slide", sb.toString()));
        return false;
    }
}
