/*
 * Holds a selection as two ordered offsets plus an editing flag, and set is the only method that
 * writes the offsets.
 */
package com.tf.thinkdroid.show.text;

/**
 * A range of the text being edited, from start to end, and whether the caret is in it.
 */
public class TextSelection {
    private int start, end;
    private boolean editing;

    public final int getStart() {
        return start;
    }

    public final int getEnd() {
        return end;
    }

    public final void set(int start, int end) {
        // Stores the smaller offset first, so set(7, 3) gives start 3 and end 7, and end is never
        // below start.
        this.start = Math.min(start, end);
        this.end = Math.max(start, end);
    }

    public final boolean isEditing() {
        return editing;
    }

    public final void setEditing(boolean editing) {
        this.editing = editing;
    }
}
