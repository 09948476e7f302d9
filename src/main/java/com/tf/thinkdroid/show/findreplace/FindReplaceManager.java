/*
 * Keeps the keyword and the last match, and turns each find request into a start position for
 * FindReplaceController.find. Forward starts just after the last match, backward starts at it, and
 * with no match the search starts at the first or last slide.
 */
package com.tf.thinkdroid.show.findreplace;

/**
 * Steps through the matches of a keyword, forward and back.
 */
public class FindReplaceManager {
    protected final FindReplaceController controller;
    public final FindReplaceOptions options;
    private String keyword;
    private int[] match;

    public FindReplaceManager(FindReplaceController controller, FindReplaceOptions options) {
        this.controller = controller;
        this.options = options;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        match = null;
    }

    /** the next match after the last, or the first: slide, text and offset; null for none */
    public int[] find(boolean forward) {
        if (keyword == null || keyword.length() == 0) {
            return null;
        }
        // Going backward from the end, the MAX_VALUE text and offset are clamped by the controller
        // to the last text and its end.
        int[] from = match != null ? new int[] { match[0], match[1], forward ? match[2] + 1 : match[2] }
                : forward ? new int[] { 0, 0, 0 } : new int[] { controller.getSlideCount() - 1, Integer.MAX_VALUE, Integer.MAX_VALUE };
        int[] m = controller.find(keyword, from[0], from[1], from[2], forward, options);
        // A failed find keeps the old match, so the next call starts from the same place.
        if (m != null) {
            match = m;
        }
        return m;
    }

    public int[] getMatch() {
        return match;
    }
}
