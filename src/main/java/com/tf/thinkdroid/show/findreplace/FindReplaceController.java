/*
 * Searches the plain texts held in a SimpleShow, slide by slide and text by text, from a start
 * position forward or backward, with optional case-blind and whole-word matching. The ShowDoc is
 * only stored and handed out. setTexts swaps a slide's text list when the slide is edited, so
 * later searches see the new text.
 */
package com.tf.thinkdroid.show.findreplace;

import com.tf.show.doc.ShowDoc;
import com.tf.show.extra.simple.SimpleShow;
import com.tf.show.extra.simple.SimpleSlide;

import java.util.List;

/**
 * Finds text in the slides of a presentation, read plainly.
 */
public class FindReplaceController {
    private final SimpleShow show;
    private final ShowDoc doc;

    public FindReplaceController(SimpleShow show, ShowDoc doc) {
        this.show = show;
        this.doc = doc;
    }

    /**
     * The next match from the position (slide, text, offset) on, or back from it: a slide index,
     * a text index and an offset, or null.
     */
    public int[] find(String keyword, int slide, int text, int offset, boolean forward, FindReplaceOptions options) {
        int n = show.slides.size();
        String key = options.matchCase ? keyword : keyword.toLowerCase();
        for (int s = slide; forward ? s < n : s >= 0; s += forward ? 1 : -1) {
            SimpleSlide ss = (SimpleSlide) show.slides.get(s);
            // On the start slide the text index is clamped to the last text, so Integer.MAX_VALUE
            // means "from the last text". Other slides start at their first or last text.
            int t0 = s == slide ? Math.min(text, ss.texts.size() - 1) : forward ? 0 : ss.texts.size() - 1;
            for (int t = t0; forward ? t < ss.texts.size() : t >= 0; t += forward ? 1 : -1) {
                String body = (String) ss.texts.get(t);
                body = options.matchCase ? body : body.toLowerCase();
                // The offset is clamped to the text length; for example, MAX_VALUE on "abc" gives
                // 3, and the backward search then looks from 2.
                int from = s == slide && t == text ? Math.min(offset, body.length()) : forward ? 0 : body.length();
                // lastIndexOf from from - 1 finds only matches starting before the offset, so
                // going back never returns the match at the offset itself.
                int at = forward ? body.indexOf(key, from) : body.lastIndexOf(key, from - 1);
                // A rejected candidate moves the search one character on or back, so overlapping
                // candidates are still tried.
                while (at >= 0 && options.wholeWord && !isWord(body, at, key.length())) {
                    at = forward ? body.indexOf(key, at + 1) : body.lastIndexOf(key, at - 1);
                }
                if (at >= 0) {
                    return new int[] { s, t, at };
                }
            }
        }
        return null;
    }

    /**
     * True when the characters just before and after the span are not letters or digits, or the
     * span touches the start or end of the string. For example, "cat" in "a cat." is a word, but
     * in "cats" it is not.
     */
    static boolean isWord(String s, int at, int length) {
        return (at == 0 || !Character.isLetterOrDigit(s.charAt(at - 1)))
                && (at + length >= s.length() || !Character.isLetterOrDigit(s.charAt(at + length)));
    }

    /** reads the texts of a slide again after they were edited */
    public final void setTexts(int slide, List texts) {
        List list = ((SimpleSlide) show.slides.get(slide)).texts;
        list.clear();
        list.addAll(texts);
    }

    public final int getSlideCount() {
        return show.slides.size();
    }

    public final ShowDoc getDocument() {
        return doc;
    }
}
