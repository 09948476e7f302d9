/*
 * Offers the document's layout list as a dialog of numbered items. On a choice, it makes that
 * layout the parent of the current slide and invalidates the slide so it is drawn again.
 */
package com.tf.thinkdroid.show.action;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowActivity;

import java.util.List;

/**
 * Lists the presentation's layouts by number; the chosen one becomes the current slide's layout.
 */
public final class SlideLayoutAction extends ShowAction {

    public SlideLayoutAction(ShowActivity activity, int actionId) {
        super(activity, actionId);
    }

    @Override
    protected boolean perform(ActionArgs args) {
        final List layouts = getShowActivity().getSlideSession().getDocumentRef().holder.document.getLayoutList();
        String[] names = new String[layouts.size()];
        for (int i = 0; i < names.length; i++) {
            // Labels start at 1: three layouts show 1, 2 and 3, and choosing 2 gives which = 1,
            // the second layout in the list.
            names[i] = String.valueOf(i + 1);
        }
        new AlertDialog.Builder(getActivity()).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The current slide is read when the item is clicked, not when the dialog opened.
                Slide slide = getShowActivity().getCurrentSlide();
                slide.setParentId(((Slide) layouts.get(which)).slideId);
                getShowActivity().getSlideSession().invalidate(slide);
            }
        }).show();
        return false;
    }
}
