/*
 * Holds one reading session's state and tells listeners when it changes: the document wrapper, the
 * current slide index, the selected comment and the loading state. Slide moves go through
 * selectSlide, which checks the index, clears the selected comment, scrolls every registered
 * preview and then tells the slide listeners. Shape and comment selections work on the current
 * slide only. Every listener list is walked on a copy, so listeners added while an event is
 * delivered hear only later events.
 */
package com.tf.thinkdroid.show;

import com.tf.drawing.IShape;
import com.tf.drawing.ShapeGroup;
import com.tf.show.doc.Notes;
import com.tf.show.doc.ShowComment;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.common.view.PreviewSlideView;
import com.tf.thinkdroid.show.doc.DocumentHolder;
import com.tf.thinkdroid.show.doc.DocumentWrapper;
import com.tf.thinkdroid.show.event.StateChangeEvent;
import com.tf.thinkdroid.show.event.StateChangeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The reading session of a presentation: its document, the current slide and what is selected on
 * it. Listeners hear of the document's loading states, of slide changes (old and new index, with
 * whether to animate and whether the move is horizontal), of shape selections and of comment
 * selections.
 */
public final class SelectedSlideState {
    /**
     * Stays -1 until a slide is selected, and next() from -1 asks selectSlide for index 0.
     */
    public int currentIndex = -1;
    /**
     * When set, findVisibleSlide counts hidden slides as shown.
     */
    public boolean showHiddenSlides;
    public boolean slideLayoutEnabled = true;
    /** what each slide and each slide view keeps while the session lasts, by slide index */
    public final HashMap slideStates = new HashMap();
    public final HashMap viewStates = new HashMap();
    /**
     * This list is public and is filled directly, and selectShapes tells these listeners.
     */
    public final ArrayList selectionListeners = new ArrayList();
    private final DocumentWrapper document = new DocumentWrapper();
    private final ArrayList documentListeners = new ArrayList();
    private final ArrayList slideListeners = new ArrayList();
    private final ArrayList commentListeners = new ArrayList();
    private final ArrayList previews = new ArrayList();
    /**
     * Holds the last value given to fireDocumentState, and the next event carries it as the old
     * value.
     */
    private int documentState;
    private int flowPosition;
    private ShowComment selectedComment;
    /**
     * Set through setRenderHelper, and invalidate skips it while it is null.
     */
    private ShowRenderHelper renderHelper;

    public final DocumentWrapper getDocumentRef() {
        return document;
    }

    public final String getFilePath() {
        // Null while no document holder is loaded.
        return document.holder == null ? null : document.holder.filePath;
    }

    public final String getFileName() {
        String path = getFilePath();
        return path == null ? null : new File(path).getName();
    }

    public final Slide getCurrentSlide() {
        DocumentHolder holder = document.holder;
        return holder == null ? null : holder.getSlide(currentIndex);
    }

    /** the shapes of the current slide, empty without one */
    public final ShapeGroup getDrawing() {
        Slide slide = getCurrentSlide();
        // A new empty group keeps callers' loops working when no slide is current, and shapes
        // added to it are not kept.
        return slide == null ? new ShapeGroup() : slide.getShapeGroup();
    }

    public final void addDocumentListener(StateChangeListener l) {
        documentListeners.add(l);
    }

    public final void addSlideListener(StateChangeListener l) {
        slideListeners.add(l);
    }

    public final void addCommentListener(StateChangeListener l) {
        commentListeners.add(l);
    }

    /** a preview that scrolls to each new current slide */
    public final void addPreview(PreviewSlideView preview) {
        previews.add(preview);
    }

    public final void setRenderHelper(ShowRenderHelper helper) {
        renderHelper = helper;
    }

    public final void setFlowPosition(int position) {
        flowPosition = position;
    }

    public final int getFlowPosition() {
        return flowPosition;
    }

    /** tells the document listeners of the new loading state */
    public final void fireDocumentState(int state) {
        int old = documentState;
        documentState = state;
        fire(documentListeners, new StateChangeEvent(this, Integer.valueOf(old), Integer.valueOf(state), null, null));
    }

    public final int getDocumentState() {
        return documentState;
    }

    /**
     * Makes the slide of the index current.
     *
     * @param animate whether the change is shown with a transition
     * @param horizontal whether the move is sideways
     * @param force whether listeners hear of it even when the slide is current already
     * @param notify whether the slide listeners hear of it
     * @return whether the current slide changed
     */
    public final boolean selectSlide(int index, boolean animate, boolean horizontal, boolean force, boolean notify) {
        DocumentHolder holder = document.holder;
        // Returns false and sends no events when there is no document, when the index is out of
        // range, or when the slide is already current and force is off. For example, next() on the
        // last of 10 slides asks for index 10 and returns false.
        if (holder == null || index < 0 || index >= holder.getSlideCount() || (index == currentIndex && !force)) {
            return false;
        }
        int old = currentIndex;
        currentIndex = index;
        // Any selected comment is dropped here, and the comment listeners are not told.
        selectedComment = null;
        // Previews scroll even when notify is false, so they follow the slide while the listeners
        // hear nothing.
        for (int i = 0; i < previews.size(); i++) {
            ((PreviewSlideView) previews.get(i)).scrollToSlide(index);
        }
        if (notify) {
            // The first detail says whether to animate, and the second whether the move is
            // sideways.
            fire(slideListeners, new StateChangeEvent(this, Integer.valueOf(old), Integer.valueOf(index),
                    Boolean.valueOf(animate), Boolean.valueOf(horizontal)));
        }
        return true;
    }

    public final void setSelectedSlide(int index) {
        // The event is forced even for the current slide, with no animation.
        selectSlide(index, false, false, true, true);
    }

    public final boolean next(boolean animate, boolean horizontal) {
        return selectSlide(currentIndex + 1, animate, horizontal, false, true);
    }

    public final boolean previous(boolean animate, boolean horizontal) {
        return selectSlide(currentIndex - 1, animate, horizontal, false, true);
    }

    /** shows the current slide again, e.g. after the screen turned */
    public final void refresh(Object source, boolean animate) {
        // The event is forced for the same index, so its old and new index are equal, with this
        // session as source and no animation.
        selectSlide(currentIndex, false, false, true, true);
    }

    /**
     * The first slide from the index on (or back from it) that a slide show shows: the slide count
     * when none follows, -1 when none comes before.
     */
    public final int findVisibleSlide(int index, boolean forward) {
        DocumentHolder holder = document.holder;
        int count = holder == null ? 0 : holder.getSlideCount();
        // The start is clamped to -1..count. Forward from 12 with 10 slides starts at 10 and
        // returns 10 at once. Backward from 12 starts at 10, skips it and checks 9 down to 0.
        for (int i = Math.max(-1, Math.min(index, count)); forward ? i < count : i >= 0; i += forward ? 1 : -1) {
            // The range check skips the clamped ends -1 and count, which are not slides.
            if (i >= 0 && i < count && (showHiddenSlides || holder.getSlide(i).isVisible())) {
                return i;
            }
        }
        return forward ? count : -1;
    }

    /** selects the shapes of the current slide with the ids, and none other; null selects none */
    public final void selectShapes(List ids, boolean notify) {
        ShapeGroup group = getDrawing();
        boolean any = false;
        for (int i = 0; i < group.getShapeCount(); i++) {
            IShape shape = group.getShape(i);
            // Ids are compared as Long objects, so an Integer with the same value in the list does
            // not match.
            boolean selected = ids != null && ids.contains(Long.valueOf(shape.getShapeID()));
            shape.setSelected(selected);
            // Every shape's flag is rewritten, so shapes not named lose their selection.
            any |= selected;
        }
        if (notify) {
            // The new value says whether any shape got selected, and the ids go as the first
            // detail, which is null when clearing.
            fire(selectionListeners, new StateChangeEvent(this, null, Boolean.valueOf(any), ids, null));
        }
    }

    public final void selectShapes(List ids) {
        selectShapes(ids, true);
    }

    public final void clearSelection() {
        selectShapes(null, true);
    }

    /** selects the comment of the current slide with the id; 0 selects none */
    public final void selectComment(long id, boolean notify) {
        ShowComment old = selectedComment;
        // Cleared first, so an id with no match, such as 0, leaves no comment selected.
        selectedComment = null;
        Slide slide = getCurrentSlide();
        List comments = slide == null ? new ArrayList() : slide.getComments();
        for (int i = 0; i < comments.size(); i++) {
            // The loop does not stop at a match, so when ids repeat the last matching comment
            // wins.
            if (((ShowComment) comments.get(i)).getId() == id) {
                selectedComment = (ShowComment) comments.get(i);
            }
        }
        if (notify) {
            fire(commentListeners, new StateChangeEvent(this, old, selectedComment, null, null));
        }
    }

    public final ShowComment getSelectedComment() {
        return selectedComment;
    }

    /** tells the slide listeners that a slide changed, so that it is drawn again; the detail is the type */
    public final void fireSlideEvent(Object source, int type, int index, Slide slide) {
        // Both index values are the slide's index, the first detail is the type and the second is
        // the slide itself.
        fire(slideListeners, new StateChangeEvent(source, Integer.valueOf(index), Integer.valueOf(index),
                Integer.valueOf(type), slide));
    }

    public final void fireSlideUpdated(Slide slide) {
        DocumentHolder holder = document.holder;
        // Always sent with type 6, and the index is -1 when no document is held.
        fireSlideEvent(this, 6, holder == null ? -1 : holder.document.indexOfSlide(slide), slide);
    }

    /** draws the slide again, and the text being edited on it */
    public final void invalidate(Slide slide) {
        if (renderHelper != null) {
            // The edited text is refreshed before the listeners redraw the slide.
            renderHelper.refresh();
        }
        fireSlideUpdated(slide);
    }

    /** gives the slide the notes text */
    public final void setNote(Object source, Slide slide, String text) {
        if (slide.getNotes() == null) {
            // Notes are created the first time a slide gets text.
            slide.setNotes(new Notes(slide.showDoc, -1));
        }
        slide.getNotes().setText(text);
        fireSlideUpdated(slide);
    }

    /** adds a shape to the current slide, at the back for layer 0, else at the front */
    public final void addShape(IShape shape, int layer) {
        Slide slide = getCurrentSlide();
        if (slide != null) {
            shape.setContainer(slide);
            // Layer 0 inserts at position 0 and any other layer after the last shape, and nothing
            // happens without a current slide.
            slide.getShapeGroup().insertShape(layer == 0 ? 0 : slide.getShapeGroup().getShapeCount(), shape);
            fireSlideUpdated(slide);
        }
    }

    private static void fire(ArrayList listeners, StateChangeEvent event) {
        // Copying first lets a listener add or remove listeners during delivery without breaking
        // this loop.
        Object[] all = listeners.toArray();
        for (int i = 0; i < all.length; i++) {
            ((StateChangeListener) all[i]).stateChanged(event);
        }
    }
}
