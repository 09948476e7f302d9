/*
 * Keeps the current keyword and pushes it to the activity's find and replace manager on every
 * change. Next and previous ask the manager for a match and select the slide named by its first
 * element. Running the action does the same as next.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.findreplace.FindReplaceManager;

/**
 * Finds a keyword in the slides: each match makes its slide current.
 */
public final class SearchAction extends ShowAction {
    private String keyword;

    public SearchAction(ShowActivity activity, int actionId) {
        super(activity, actionId);
    }

    /** readies the search once the slides are read */
    public void prepareSearch() {
        FindReplaceManager m = getShowActivity().getFindReplaceManager();
        // When no manager exists yet, nothing happens. The keyword is kept and pushed on a later
        // call.
        if (m != null) {
            m.setKeyword(keyword);
        }
    }

    public void finishSearch() {
        // Finishing pushes a null keyword to the manager.
        keyword = null;
        prepareSearch();
    }

    public void onKeywordChange(String keyword) {
        this.keyword = keyword;
        prepareSearch();
    }

    public void onNext() {
        find(true);
    }

    public void onPrevious() {
        find(false);
    }

    private void find(boolean forward) {
        FindReplaceManager m = getShowActivity().getFindReplaceManager();
        int[] match = m == null ? null : m.find(forward);
        // A null result means no match or no manager, and the current slide stays.
        if (match != null) {
            getShowActivity().getSlideSession().selectSlide(match[0], false, false, false, true);
        }
    }

    @Override
    protected boolean perform(ActionArgs args) {
        onNext();
        return false;
    }
}
