/*
 * Tracks a presentation screen's mode and its editing state, and answers the screen's questions
 * about them. Mode and editing are tied: moving to slide show or scribbling ends an edit.
 * startEditing builds the root view whose text controller later answers whether text is selected.
 * The static active flag and the text layout cache are shared by every screen.
 */
package com.tf.thinkdroid.show;

import java.awt.Point;
import android.view.View;

import com.tf.drawing.IShape;
import com.tf.drawing.ShapeGroup;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.thinkdroid.show.doc.DocumentHolder;
import com.tf.thinkdroid.show.text.SelectableRootView;
import com.tf.thinkdroid.show.text.TextLayoutCache;
import com.tf.thinkdroid.show.text.TextSelection;

/**
 * The mode of a presentation screen (0 reading the document, 1 scribbling, 3 slide show) and
 * what is being done in it: the text being edited, the selection, searching.
 */
public class ShowRenderHelper {
    /**
     * Only 0, 1 and 3 have names. Any other value, such as 4, is stored as is and makes every mode
     * test except isDocumentMode false.
     */
    public static final int MODE_DOCUMENT = 0, MODE_SLIDESHOW = 3, MODE_SCRIBBLE = 1;
    /** whether slides are drawn into the flow view, which only portrait screens keep */
    private static boolean active = true;
    private final ShowActivity activity;
    private int mode;
    private boolean textEditing;
    private boolean shapeSelected;
    private IShape editingShape;
    private SelectableRootView rootView;
    private View attachedView;
    public int actionId;
    /**
     * These public flags are set from outside. menuLocked and playing block input, searching turns
     * off full screen, and resetScroll clears scrolled.
     */
    public boolean menuLocked, playing, scrolled, searching, selectionRetained;

    public ShowRenderHelper(ShowActivity activity) {
        this.activity = activity;
    }

    public static void activate() {
        active = true;
    }

    public static void deactivate() {
        active = false;
    }

    public static boolean isActive() {
        return active;
    }

    /** called before a slide view draws: keeps the shared text layouts within bounds */
    public static void prepare() {
        TextLayoutCache.trim();
    }

    /** a slide show or scribbling ends the text edit; the text edit mode (4) keeps it */
    public final void setMode(int mode) {
        // An edit in progress ends before the mode changes, so no edited text is left open in a
        // slide show or scribble.
        if ((mode == MODE_SLIDESHOW || mode == MODE_SCRIBBLE) && textEditing) {
            endEditing();
        }
        this.mode = mode;
    }

    public final int getMode() {
        return mode;
    }

    public final boolean isNormalMode() {
        return mode == MODE_DOCUMENT;
    }

    public final boolean isDocumentMode() {
        return mode != MODE_SLIDESHOW;
    }

    public final boolean isSlideShowMode() {
        return mode == MODE_SLIDESHOW;
    }

    public final boolean isScribbleMode() {
        return mode == MODE_SCRIBBLE;
    }

    /** the view the slide show draws on, while it runs */
    public final void attach(View view) {
        attachedView = view;
    }

    public final View getAttachedView() {
        return attachedView;
    }

    public final boolean isTextEditing() {
        return textEditing;
    }

    public final void setTextEditing(boolean editing) {
        if (!editing) {
            endEditing();
        } else {
            // Turning editing on only sets the flag, and the shape and root view stay as they
            // were, possibly null.
            textEditing = true;
        }
    }

    /** starts editing the text of target, the shape or the group child under the touch */
    public final void startEditing(DefaultStyledDocument doc, Point at, IShape selected, IShape target) {
        // The target wins over the selected shape. A new root view over the document replaces any
        // earlier one, and the activity is told the slide has focus.
        editingShape = target != null ? target : selected;
        rootView = new SelectableRootView(activity, doc);
        textEditing = true;
        activity.onSlideFocusChanged(true);
    }

    public final void startEditing(DefaultStyledDocument doc, IShape shape, Point at) {
        // The shape the document belongs to becomes the target, and the given shape is used only
        // when the document has none.
        startEditing(doc, at, shape, doc.getShape());
    }

    public final void endEditing() {
        // The root view is dropped too, so hasTextSelection is false afterwards.
        textEditing = false;
        editingShape = null;
        rootView = null;
    }

    public final IShape getEditingShape() {
        return editingShape;
    }

    public final SelectableRootView getRootView() {
        return rootView;
    }

    public final void setShapeSelected(boolean selected) {
        shapeSelected = selected;
    }

    /** whether a shape of the current slide, or text, is selected */
    public final boolean hasSelection() {
        // The flags are checked first, then the shapes of the activity's drawing one by one; a
        // null drawing means no shape is selected.
        if (shapeSelected || hasTextSelection()) {
            return true;
        }
        ShapeGroup shapes = activity.getDrawingDocument();
        for (int i = 0; shapes != null && i < shapes.getShapeCount(); i++) {
            if (shapes.getShape(i).isSelected()) {
                return true;
            }
        }
        return false;
    }

    public final void clearSelection() {
        // Ending the edit first also drops any text selection, then the session clears the shapes'
        // flags and tells its listeners.
        endEditing();
        shapeSelected = false;
        if (activity.getSlideSession() != null) {
            activity.getSlideSession().clearSelection();
        }
    }

    public final boolean hasTextSelection() {
        TextSelection s = rootView == null ? null : rootView.getTextController().getSelection();
        // Only a range of at least one character counts, so a caret where end equals start is no
        // selection.
        return s != null && s.getEnd() > s.getStart();
    }

    public final boolean isSelectingText() {
        // True only for text selected outside an edit.
        return !textEditing && hasTextSelection();
    }

    public final boolean isSelectMode() {
        return mode == MODE_DOCUMENT && !textEditing;
    }

    public final boolean isInputBlocked() {
        return menuLocked || playing;
    }

    public final boolean isReadOnly() {
        DocumentHolder holder = activity.getSlideSession() == null ? null : activity.getSlideSession().getDocumentRef().holder;
        // With no session or no document holder, the screen counts as read-only.
        return holder == null || holder.isReadOnly();
    }

    public final boolean isKeyNavigationEnabled() {
        return mode == MODE_DOCUMENT;
    }

    /** whether the reader chose full screen; a search is full screen only while it lasts */
    public final boolean isFullScreen() {
        // A null fullScreener counts as not full screen.
        return !searching && activity.fullScreener != null && activity.fullScreener.isFullScreen();
    }

    public final boolean isBottomBarHidden() {
        return isFullScreen();
    }

    /** whether the mode stays when another screen returns */
    public final boolean isModeRetained() {
        return mode == MODE_SCRIBBLE;
    }

    /** draws the text being edited again */
    public final void refresh() {
        // The controller is updated before the redraw, so the redraw shows the new layout.
        updateText();
        if (rootView != null) {
            rootView.invalidate();
        }
    }

    public final void updateText() {
        if (rootView != null) {
            rootView.getTextController().update();
        }
    }

    public final void resetScroll() {
        scrolled = false;
    }

    /** draws every slide again */
    public final void invalidateAll() {
        // The shared text layouts are cleared first, so the reloaded views lay their text out
        // again.
        resetCache();
        activity.getSlideViewPool().reload();
    }

    public final void resetCache() {
        TextLayoutCache.clear();
    }
}
