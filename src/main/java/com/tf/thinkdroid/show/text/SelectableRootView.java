/*
 * A View bound to one DefaultStyledDocument that records whether any undoable edit happened since
 * the view was made. It owns a TextController whose selection is clamped to the document's length
 * on each update. The zoom factor is only stored and returned here.
 */
package com.tf.thinkdroid.show.text;

import android.content.Context;
import android.view.View;

import com.tf.show.doc.text.DefaultStyledDocument;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

/**
 * The view of a shape's text while it is edited, with the controller of its selection.
 */
public class SelectableRootView extends View {

    /** keeps the selection within the text */
    public final class TextController {
        private final TextSelection selection = new TextSelection();

        public TextSelection getSelection() {
            return selection;
        }

        public void update() {
            int length = document.getLength();
            // Clamping both ends to the length keeps the selection valid after text is deleted;
            // for example, start 5 and end 9 on a text of 7 characters becomes 5 to 7.
            selection.set(Math.min(selection.getStart(), length), Math.min(selection.getEnd(), length));
            invalidate();
        }
    }

    private final DefaultStyledDocument document;
    private final TextController controller = new TextController();
    /**
     * Starts at 1, which means no scaling.
     */
    private float zoomFactor = 1f;
    private boolean undoableEdit;

    public SelectableRootView(Context context, DefaultStyledDocument document) {
        super(context);
        this.document = document;
        // The listener is not kept in a field, so nothing here can remove it; once an edit sets
        // the flag, it stays true.
        document.addUndoableEditListener(new UndoableEditListener() {
            @Override
            public void undoableEditHappened(UndoableEditEvent e) {
                undoableEdit = true;
            }
        });
    }

    public final DefaultStyledDocument getDocument() {
        return document;
    }

    public final TextController getTextController() {
        return controller;
    }

    public final void setZoomFactor(float zoom) {
        zoomFactor = zoom;
    }

    public final float getZoomFactor() {
        return zoomFactor;
    }

    /** keeps the selection within the text after it changed, and draws it again */
    public final void refreshSelection() {
        controller.update();
    }

    /** leaves the caret where the selection began */
    public final void clearSelection() {
        TextSelection s = controller.getSelection();
        // Collapses the selection to its start, so a selected range becomes a caret.
        s.set(s.getStart(), s.getStart());
        invalidate();
    }

    /** whether the text changed since editing began */
    public final boolean hasUndoableEdit() {
        return undoableEdit;
    }
}
