/*
 * Builds one ImageButton per entry of NAMES inside a row that scrolls sideways. Each button gets
 * its name as content description and an icon from a parallel array, and pause, resume and clear
 * are wired to the activity. Every getter and setter finds its button by name, so NAMES, the icons
 * and the getter strings must stay in step. The view expects its context to be a ShowActivity.
 */
package com.tf.thinkdroid.show.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.tf.thinkdroid.R;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * The controls over a slide show: a row of buttons (previous, next, pause, resume, stop, note,
 * pen, eraser, laser, dual screen and more), each named by its description, that scrolls sideways
 * where the screen is narrower than the row.
 */
public class SlideShowControls extends LinearLayout {
    /**
     * Order matters: button i gets icon i, and button(name) searches this list, so renaming an
     * entry breaks any getter that uses the old string.
     */
    private static final String[] NAMES = { "back", "forward", "rewind", "previous", "next", "pause", "resume", "stop",
            "note", "notepad", "pen", "pen color", "pen tool", "eraser", "clear", "laser", "dual screen", "more", "exit" };
    private final ImageButton[] buttons = new ImageButton[NAMES.length];
    private final LinearLayout toolbar;
    /** when the controls were last shown or hidden by a button */
    public long lastToggleTime;

    public SlideShowControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A partly transparent dark background behind the row.
        setBackgroundColor(0xC0202020);
        toolbar = new LinearLayout(context);
        for (int i = 0; i < NAMES.length; i++) {
            buttons[i] = new ImageButton(context);
            buttons[i].setContentDescription(NAMES[i]);
            toolbar.addView(buttons[i]);
        }
        // The row scrolls sideways when the buttons are wider than the view.
        HorizontalScrollView row = new HorizontalScrollView(context);
        row.addView(toolbar);
        addView(row);
        // Must list one icon per name, in the same order. A longer array would overrun buttons,
        // and a shorter one would leave the last buttons without images.
        int[] icons = { R.drawable.show_slideshow_back, R.drawable.show_slideshow_forward, R.drawable.show_slideshow_rewind,
                R.drawable.nb_docxfree_ic_sb_prev, R.drawable.nb_docxfree_ic_sb_next, R.drawable.show_full_screen,
                R.drawable.show_resume_slideshow, R.drawable.show_slideshow_stop, R.drawable.show_notes, R.drawable.show_slideshow_notepad,
                R.drawable.show_slideshow_pen, R.drawable.show_slideshow_pen_color, R.drawable.show_slideshow_pen_tool,
                R.drawable.nb_docxfree_ic_sb_eraser, R.drawable.nb_docxfree_ic_sb_erase_all, R.drawable.show_slideshow_laser,
                R.drawable.show_slideshow_dual_screen, R.drawable.show_slideshow_more, R.drawable.show_slideshow_exit };
        for (int i = 0; i < icons.length; i++) {
            buttons[i].setImageResource(icons[i]);
        }
        // pause and resume run the screen's actions of those names
        final ShowActivity activity = (ShowActivity) context;
        // The cast above throws ClassCastException if the context is not a ShowActivity.
        getPauseButton().setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                activity.getAction(R.id.pause_slideshow_action).onClick(v);
            }
        });
        getResumeButton().setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                activity.getAction(R.id.button_preview).onClick(v);
            }
        });
        getClearButton().setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Clear calls the activity's clearNotes directly rather than going through an
                // action.
                activity.clearNotes();
            }
        });
    }

    private ImageButton button(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return buttons[i];
            }
        }
        // An unknown name throws, so a misspelt getter fails on its first use.
        throw new IllegalArgumentException(name);
    }

    public static void setButtonEnabled(ImageButton button, boolean enabled) {
        if (button != null) {
            button.setEnabled(enabled);
            // A disabled button stays visible at alpha 64 of 255, about a quarter opacity, and a
            // null button is ignored.
            button.setImageAlpha(enabled ? 255 : 64);
        }
    }

    public final ImageButton getBackButton() { return button("back"); }
    public final ImageButton getForwardButton() { return button("forward"); }
    public final ImageButton getRewindButton() { return button("rewind"); }
    public final ImageButton getPreviousButton() { return button("previous"); }
    /**
     * Returns the same button as getPreviousButton.
     */
    public final ImageButton getPrevButton() { return button("previous"); }
    public final ImageButton getNextButton() { return button("next"); }
    public final ImageButton getPauseButton() { return button("pause"); }
    public final ImageButton getResumeButton() { return button("resume"); }
    public final ImageButton getStopButton() { return button("stop"); }
    public final ImageButton getNoteButton() { return button("note"); }
    public final ImageButton getNotepadButton() { return button("notepad"); }
    public final ImageButton getPenButton() { return button("pen"); }
    public final ImageButton getPenColorButton() { return button("pen color"); }
    public final ImageButton getPenToolButton() { return button("pen tool"); }
    public final ImageButton getEraserButton() { return button("eraser"); }
    public final ImageButton getClearButton() { return button("clear"); }
    public final ImageButton getLaserButton() { return button("laser"); }
    public final ImageButton getDualScreenButton() { return button("dual screen"); }
    public final ImageButton getMoreButton() { return button("more"); }

    public final View getBackgroundView() {
        return this;
    }

    public final View getToolbar() {
        return toolbar;
    }

    /**
     * Each setter replaces any listener the button had, since a View keeps only one click
     * listener.
     */
    public final void setOnMenuBackClickListener(OnClickListener l) { getBackButton().setOnClickListener(l); }
    /**
     * Sets the listener of the previous button.
     */
    public final void setOnPreviewClickListener(OnClickListener l) { getPreviousButton().setOnClickListener(l); }
    public final void setOnNextClickListener(OnClickListener l) { getNextButton().setOnClickListener(l); }
    /**
     * The exit button has no getter and is reached by name only here.
     */
    public final void setOnExitClickListener(OnClickListener l) { button("exit").setOnClickListener(l); }
    public final void setOnNoteClickListener(OnClickListener l) { getNoteButton().setOnClickListener(l); }
    public final void setOnPenClickListener(OnClickListener l) { getPenButton().setOnClickListener(l); }
    /**
     * Sets the eraser button's listener.
     */
    public final void setOnRazerClickListener(OnClickListener l) { getEraserButton().setOnClickListener(l); }
    /**
     * Sets the dual screen button's listener.
     */
    public final void setOnPresenterClickListener(OnClickListener l) { getDualScreenButton().setOnClickListener(l); }
    public final void setOnLaserToolbarClickListener(OnClickListener l) { getLaserButton().setOnClickListener(l); }

    public final void hide() {
        // GONE also gives up the view's layout space, not just its visibility.
        setVisibility(View.GONE);
    }

    /** hides the screen's popup menu, the slide toolbar */
    public final void hideMenu() {
        ((ShowActivity) getContext()).getPopupMenu().dismiss();
    }

    /** ends the screen's slide show */
    public final void stopSlideShow() {
        ((ShowActivity) getContext()).exitSlideShow();
    }
}
