/*
 * Builds the slide toolbar by inflating its ViewStub and looking up four image buttons and an
 * indicator. The activity wires them up through getters and click-listener setters. A long press
 * on any of the four buttons asks the activity for a tooltip. The first, second and fourth buttons
 * also get pressed-state tinting from one shared ButtonTouchListener.
 */
package com.tf.thinkdroid.show.widget;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.tf.thinkdroid.R;
import com.tf.thinkdroid.show.ShowActivity;

public final class SlideToolbar implements View.OnLongClickListener {

    private ShowActivity activity;

    private View rootView;
    private ImageButton firstButton;
    private ImageButton secondButton;
    private ImageButton thirdButton;
    private ImageButton fourthButton;
    private ImageView indicatorView;

    public SlideToolbar(ShowActivity activity) {
        this.activity = activity;
        // A ViewStub can be inflated only once and is then replaced in the hierarchy, so a second
        // SlideToolbar on the same activity layout would find no stub.
        rootView = ((ViewStub) activity.findViewById(R.id.slideToolbarStub))
                .inflate();

        // Button
        firstButton = (ImageButton) rootView.findViewById(R.id.slide_btn_pip);
        secondButton = (ImageButton) rootView.findViewById(R.id.new_slide);
        thirdButton = (ImageButton) rootView.findViewById(R.id.templates);
        fourthButton = (ImageButton) rootView
                .findViewById(R.id.full_screen_mode);
        indicatorView = (ImageView) rootView.findViewById(R.id.indicator);

        // Tooltip
        firstButton.setOnLongClickListener(this);
        secondButton.setOnLongClickListener(this);
        thirdButton.setOnLongClickListener(this);
        fourthButton.setOnLongClickListener(this);

        // ButtonListener
        ButtonTouchListener touchListener = new ButtonTouchListener();
        firstButton.setOnTouchListener(touchListener);
        secondButton.setOnTouchListener(touchListener);
        fourthButton.setOnTouchListener(touchListener);
    }

    /** the pen's button, which shows the pen colour */
    public ImageButton getPenIcon() {
        return thirdButton;
    }

    /** the toolbar holds no colour panel (the colours open in a dialog) */
    public View getColorPanel() {
        return null;
    }

    public View getRootView() {
        return rootView;
    }

    /** the button that goes to the previous slide: the first */
    public ImageButton getPreviousButton() {
        return firstButton;
    }

    /** the button that goes to the next slide: the second */
    public ImageButton getNextButton() {
        return secondButton;
    }

    public void dismiss() {
        // GONE also removes the toolbar's layout space, not just its drawing.
        rootView.setVisibility(View.GONE);
    }

    public void setFirstClickListener(View.OnClickListener onClickListener) {
        firstButton.setOnClickListener(onClickListener);
    }

    public ImageButton getFirstButton() {
        return firstButton;
    }

    public void setSecondClickListener(View.OnClickListener onClickListener) {
        secondButton.setOnClickListener(onClickListener);
    }

    public ImageButton getSecondButton() {
        return secondButton;
    }

    public void setThirdClickListener(View.OnClickListener onClickListener) {
        thirdButton.setOnClickListener(onClickListener);
    }

    public ImageButton getThirdButton() {
        return thirdButton;
    }

    public void setFourthClickListener(View.OnClickListener onClickListener) {
        fourthButton.setOnClickListener(onClickListener);
    }

    public ImageView getIndicatorView() {
        return indicatorView;
    }

    public void clickFourthButtonSilently() {
        // It mutes sound when fourth button is clicked automatically.
        fourthButton.setSoundEffectsEnabled(false);
        fourthButton.performClick();
        fourthButton.setSoundEffectsEnabled(true);
    }

    @Override
    public boolean onLongClick(View v) {
        // -1 marks a view that is not one of the four buttons. Returning false for it lets the
        // long press go on to other handling, while a shown tooltip consumes it.
        int resId = -1;
        if (v == firstButton) {
            resId = R.string.ts__slide_mode;
        } else if (v == secondButton) {
            resId = R.string.insert_new_slide;
        } else if (v == thirdButton) {
            resId = R.string.templates;
        } else if (v == fourthButton) {
            resId = R.string.right_side_pip;
        }

        if (resId != -1) {
            activity.showTooltip(activity.getResources().getString(resId), v,
                    true);
            return true;
        }

        return false;
    }
}
