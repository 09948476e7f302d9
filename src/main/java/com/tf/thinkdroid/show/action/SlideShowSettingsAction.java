/*
 * Opens a two-item checkbox dialog bound to the document's slide show settings, creating them if
 * missing. Each tick is written straight into the settings; the close button only dismisses the
 * dialog.
 */
package com.tf.thinkdroid.show.action;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tf.show.doc.SlideShowSettings;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.R;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * The slide show's settings: loop until stopped, and use the slides' timings.
 */
public final class SlideShowSettingsAction extends ShowAction {

    public SlideShowSettingsAction(ShowActivity activity, int actionId) {
        super(activity, actionId);
    }

    @Override
    protected boolean perform(ActionArgs args) {
        final SlideShowSettings settings = getShowActivity().getSlideSession().getDocumentRef().holder.document.getSlideShowSettingsOrCreate();
        // The defaults differ: a null loop shows unchecked, but a null timing shows checked,
        // because only an explicit FALSE turns timings off.
        boolean[] checked = { Boolean.TRUE.equals(settings.getLoop()), !Boolean.FALSE.equals(settings.getUseTiming()) };
        new AlertDialog.Builder(getActivity()).setTitle(R.string.show_slideshow_settings).setPositiveButton(R.string.dialog_close, null).setMultiChoiceItems(new String[] { getActivity().getString(R.string.show_loop), getActivity().getString(R.string.show_use_timings) }, checked,
                new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Index 0 is loop and index 1 is use timings, matching the order of the
                        // item labels.
                        if (which == 0) {
                            settings.setLoop(Boolean.valueOf(isChecked));
                        } else {
                            settings.setUseTiming(Boolean.valueOf(isChecked));
                        }
                    }
                }).show();
        return false;
    }
}
