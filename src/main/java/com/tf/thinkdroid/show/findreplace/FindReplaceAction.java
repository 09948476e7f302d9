/*
 * Connects the find bar's callbacks to the activity's FindReplaceManager. Keyword and option
 * changes go to the manager, and next and previous ask it for a match and select that slide.
 * Replace edits the manager's current match, while replace-all scans every text shape of the live
 * document itself. Both wrap their edits in UndoManager begin and end so they undo as one step.
 * Both go through edit, which also tells the manager and the slide session that the slide changed.
 */
package com.tf.thinkdroid.show.findreplace;

import android.view.View;

import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.text.BadLocationException;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.TextHelper;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.widget.OnKeywordChangeListener;
import com.tf.thinkdroid.common.widget.OnNextListener;
import com.tf.thinkdroid.common.widget.OnOptionsListener;
import com.tf.thinkdroid.common.widget.OnPreviousListener;
import com.tf.thinkdroid.common.widget.OnReplaceListener;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.action.ShowAction;
import com.tf.thinkdroid.show.undo.UndoManager;

import java.util.List;

/**
 * The find bar with its replace row: steps through the matches, and replaces the current match
 * or every match (as one edit that undoes).
 */
public final class FindReplaceAction extends ShowAction implements OnKeywordChangeListener, OnOptionsListener,
        OnPreviousListener, OnNextListener, OnReplaceListener {
    /**
     * Both start empty; the replacement is only stored here, while the keyword is also pushed to
     * the manager.
     */
    private String keyword = "", replacement = "";

    public FindReplaceAction(ShowActivity activity, int actionId) {
        super(activity, actionId);
    }

    @Override
    protected boolean perform(ActionArgs args) {
        getShowActivity().setupFinderView(this).setVisibility(View.VISIBLE);
        return false;
    }

    private FindReplaceManager manager() {
        return getShowActivity().getFindReplaceManager();
    }

    public void onKeywordChange(CharSequence keyword) {
        this.keyword = keyword.toString();
        // Setting the keyword clears the manager's current match, so the next search starts over
        // from the first or last slide.
        manager().setKeyword(this.keyword);
    }

    public void onReplaceKeywordChange(CharSequence keyword) {
        replacement = keyword.toString();
    }

    /** option 0 matches case, another whole words */
    public void onChangeChecked(int id, boolean checked) {
        if (id == 0) {
            manager().options.matchCase = checked;
        } else {
            manager().options.wholeWord = checked;
        }
    }

    public void onNext() {
        show(manager().find(true));
    }

    public void onPrevious() {
        show(manager().find(false));
    }

    private void show(int[] match) {
        // A null match (none found, or an empty keyword) leaves the selected slide as it is.
        if (match != null) {
            getShowActivity().getSlideSession().setSelectedSlide(match[0]);
        }
    }

    public void onReplace() {
        // Uses the match of the last find; with no find since the keyword changed it is null, and
        // nothing is replaced.
        int[] m = manager().getMatch();
        if (m != null) {
            UndoManager undo = getShowActivity().getUndoManager();
            undo.begin();
            // The match's text index and offset become an edit of that text shape at a single
            // offset.
            edit(m[0], m[1], new int[] { m[2] });
            undo.end();
            // Searches on from the replaced match; the manager resumes one character after the old
            // match's offset.
            onNext();
        }
    }

    public void onReplaceAll() {
        FindReplaceOptions options = manager().options;
        ShowDoc doc = getShowActivity().getSlideSession().getDocumentRef().holder.document;
        UndoManager undo = getShowActivity().getUndoManager();
        undo.begin();
        for (int s = 0; s < doc.getSlideCount(); s++) {
            List shapes = doc.getSlide(s).getTextShapes();
            for (int t = 0; t < shapes.size(); t++) {
                String text = TextHelper.getDocument(shapes.get(t)).getText();
                // Lowering both sides makes the search case-blind; offsets found in body are then
                // used on text.
                String body = options.matchCase ? text : text.toLowerCase();
                String key = options.matchCase ? keyword : keyword.toLowerCase();
                int n = 0;
                // There can be at most one match per character plus one, so this array cannot
                // overflow.
                int[] at = new int[text.length() + 1];
                // Matches do not overlap, because the next search starts past the whole keyword;
                // for example, "aaa" searched for "aa" finds only offset 0. An empty keyword ends
                // the loop at once, so nothing is replaced.
                for (int i = body.indexOf(key); key.length() > 0 && i >= 0; i = body.indexOf(key, i + key.length())) {
                    if (!options.wholeWord || FindReplaceController.isWord(body, i, key.length())) {
                        at[n++] = i;
                    }
                }
                int[] found = new int[n];
                System.arraycopy(at, 0, found, 0, n);
                edit(s, t, found);
            }
        }
        undo.end();
        // Resets the manager's match, since offsets it held may no longer fit the changed texts.
        manager().setKeyword(keyword);
    }

    /** replaces the keyword at the offsets (ascending) of a slide's text, last first */
    private void edit(int slideIndex, int textIndex, int[] offsets) {
        if (offsets.length == 0) {
            return;
        }
        Slide slide = getShowActivity().getSlideSession().getDocumentRef().holder.document.getSlide(slideIndex);
        DefaultStyledDocument doc = TextHelper.getDocument(slide.getTextShapes().get(textIndex));
        UndoManager undo = getShowActivity().getUndoManager();
        // The undo manager hears this document's edits only while this method runs and is removed
        // again after the loop.
        doc.addUndoableEditListener(undo);
        try {
            // Going from the last offset back keeps earlier offsets valid when the replacement and
            // keyword differ in length. For example, replacing "ab" by "xyz" at 0 and 5 edits 5
            // first, so 0 still points at its match.
            for (int i = offsets.length - 1; i >= 0; i--) {
                // The replacement takes the attributes of the character at the start of the match.
                doc.replace(offsets[i], keyword.length(), replacement, doc.getCharacterElement(offsets[i]).attributes);
            }
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
        doc.removeUndoableEditListener(undo);
        // A manager that keeps its own copy of slide texts reads this slide again, so later finds
        // see the new text.
        if (manager() instanceof SlideFindReplaceManager) {
            ((SlideFindReplaceManager) manager()).refreshSlide(slide.slideId);
        }
        getShowActivity().getSlideSession().fireSlideUpdated(slide);
    }
}
