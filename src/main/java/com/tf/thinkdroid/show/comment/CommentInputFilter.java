/*
 * An Android input filter that drops, from each inserted run of text, every character below the
 * space except line feeds and tabs.
 */
package com.tf.thinkdroid.show.comment;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a comment's text to what a comment holds: no control characters but line breaks and
 * tabs.
 */
public final class CommentInputFilter implements InputFilter {

    public CommentInputFilter(Context context) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // For example "a\rb" becomes "ab", because a carriage return is below the space and is
            // not one of the two kept characters.
            if (c >= ' ' || c == '\n' || c == '\t') {
                kept.append(c);
            }
        }
        // Returning null tells the framework to take the source unchanged, spans included, so a
        // copy is made only when something was dropped.
        return kept.length() == end - start ? null : kept;
    }
}
