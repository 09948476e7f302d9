/*
 * Shows a dialog that starts the slide show, asking whether to begin at the first slide or at the
 * current one, with a sync switch that is enabled only when sync is available. The positive button
 * reads which radio button is checked. The first option selects slide 0; otherwise, in flow mode,
 * the flow view's focused slide is selected; then the show starts. The negative button only
 * dismisses. A new dialog is built on every action and kept in the dialog field so that its show
 * listener can reach the buttons.
 */
package com.tf.thinkdroid.show.action;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.common.view.flow.FlowSlideView;

// goto slide dialog
public final class GoToSlideDialogAction extends ShowAction {

    /**
     * The passed index is ignored; the superclass always receives a fixed action id.
     */
    public GoToSlideDialogAction(final ShowActivity activity, final int index) {
        super(activity, 2131492907);
    }

    AlertDialog dialog;

    @Override
    protected final boolean onAction(final ActionArgs args) {
        dialog = null;

        final ShowActivity activity = this.getShowActivity();
        final int pageCount = activity.getSlideSession().getDocumentRef().holder.getSlideCount();
        // if pageCount is 0 , no need to go to slide.
        if (pageCount == 0) {
            return false;
        }
        final CharSequence title = activity.getResources().getText(2131166040);

        final LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ViewGroup layout = activity.findViewById(2131493003);
        // With a non-null root, inflate attaches the layout to that root and returns the root;
        // with a null root it returns the inflated view. Either way the lookups below search the
        // result.
        final View view = inflater.inflate(2130903132, layout);
        final RadioButton slideShowButton = view
                .findViewById(2131493004);
        // These listeners do nothing; the choice is read only when the positive button is pressed.
        slideShowButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(final View v) {

            }
        });
        final RadioButton currentSlideButton = view
                .findViewById(2131493005);
        currentSlideButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(final View v) {

            }
        });
        // set switch editor
        final Switch syncSwitch = (Switch) view.findViewById(2131493006);
        // The switch is optional in the layout; when present, it always starts unchecked and is
        // enabled only when the activity reports that sync is available.
        if (syncSwitch != null) {
            syncSwitch.setChecked(false);
            if (activity.isSyncAvailable()) {
                syncSwitch.setEnabled(true);
            } else {
                syncSwitch.setEnabled(false);
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder((Context) activity);
        builder.setView(view);
        builder.setTitle(title);

        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            public void onClick(final DialogInterface dialog, final int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The group and its checked button are found through the dialog, and the child
                    // index decides the start point: index 0 means starting from the first slide.
                    final RadioGroup radioGroup = ((AlertDialog) dialog)
                            .findViewById(2131493003);
                    final View selected = ((AlertDialog) dialog).findViewById(radioGroup
                            .getCheckedRadioButtonId());
                    final int selectedIndex = radioGroup.indexOfChild(selected);
                    if (selectedIndex == 0) {
                        activity.getSlideSession().selectSlide(0, false, false, true, false);
                    }
                    else if (activity.getFlowMode().flowEnabled) {
                    	final FlowSlideView flowView = (FlowSlideView) activity.findViewById(2131492955);
                    	final int pageIndex = flowView.getFocusedIndex();
                    	activity.getSlideSession().selectSlide(pageIndex, false, false, true, false);
                    }

                    activity.startSlideShow();
                    return;
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    dialog.dismiss();
                    return;
                }
            }
        };

        builder.setPositiveButton(activity.getResources().getText(2131165967), listener);
        builder.setNegativeButton(activity.getResources().getText(2131165968), listener);

        dialog = builder.create();
        // The buttons exist only once the dialog is shown, so the focus link from the
        // current-slide option down to the negative button is set here.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(final DialogInterface arg0) {
                final View currentSlideButton = dialog
                        .findViewById(2131493005);
                currentSlideButton.setNextFocusDownId(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getId());
            }
        });
        dialog.show();
        return false;
    }
}
