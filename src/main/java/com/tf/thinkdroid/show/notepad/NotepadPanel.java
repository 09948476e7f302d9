/*
 * Builds a row of seven image buttons, each tagged with its index, over the slide show's view,
 * hidden at first. A click reads the tag and passes the choice to the activity or the notepad
 * controller. The order of ICONS and NAMES is the order of the tags and of onClick's cases, and
 * PenPanel finds its buttons by the same indexes.
 */
package com.tf.thinkdroid.show.notepad;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.tf.thinkdroid.R;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * The panel of the slide show's notepad tools, over the slide show: pen, sign pen, highlighter,
 * colour, eraser, clear and close.
 */
public class NotepadPanel implements View.OnClickListener {
    /**
     * ICONS and NAMES must keep the same length and order, because the loop runs over NAMES and
     * indexes ICONS with the same counter.
     */
    private static final int[] ICONS = { R.drawable.show_pen_size_pen, R.drawable.show_pen_size_sign,
            R.drawable.show_pen_size_highlighter, R.drawable.show_notepad_color, R.drawable.nb_docxfree_ic_sb_eraser,
            R.drawable.nb_docxfree_ic_sb_erase_all, R.drawable.show_notepad_close };
    private static final String[] NAMES = { "Pen", "Sign pen", "Highlighter", "Colour", "Eraser", "Clear", "Close" };
    private final ShowActivity activity;
    private final LinearLayout panel;

    public NotepadPanel(ShowActivity activity) {
        this.activity = activity;
        panel = new LinearLayout(activity);
        panel.setBackgroundColor(0xC0202020);
        for (int i = 0; i < NAMES.length; i++) {
            ImageButton b = new ImageButton(activity);
            b.setImageResource(ICONS[i]);
            b.setContentDescription(NAMES[i]);
            b.setTag(Integer.valueOf(i));
            b.setOnClickListener(this);
            panel.addView(b);
        }
        panel.setVisibility(View.GONE);
        // The panel is added to the slide view's parent, cast to a ViewGroup, and laid out
        // top-centre at wrap-content size. If the slide view is not found, the panel is never
        // added.
        View show = activity.findViewById(R.id.show_drawable_native_slide_view);
        if (show != null) {
            ((ViewGroup) show.getParent()).addView(panel, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
    }

    public final View getPanelView() {
        return panel;
    }

    public final ImageButton getButton(int index) {
        return (ImageButton) panel.getChildAt(index);
    }

    public final boolean isShowing() {
        return panel.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        int i = ((Integer) v.getTag()).intValue();
        NotepadController controller = activity.getAnimationManager().getNotepadController();
        // Buttons 0 to 2 pass pen modes 1 to 3, and the colour button passes 13 the same way.
        if (i < 3) {
            activity.setNotePenMode(i + 1, null);
        } else if (i == 3) {
            activity.setNotePenMode(13, null);
        } else if (i == 4) {
            // The eraser goes through the controller straight to mode 5, which also shows the
            // toolbar.
            controller.setNoteMode(5);
        } else if (i == 5) {
            activity.clearNotes();
        } else {
            // Close sets mode 4 and then hides the toolbar, since setNoteMode leaves it visible.
            controller.setNoteMode(4);
            controller.setToolbarVisibility(View.GONE);
        }
    }
}
