/*
 * Runs as copy or cut, chosen by the action id. Selected text takes priority over shapes: it goes
 * on the clipboard as plain text; otherwise ShapeHelper builds clip data from the drawing
 * document. For a text cut, the text is removed while the undo manager listens, so the removal
 * becomes one undoable step. Shapes are removed by take(), and an anonymous edit remembers the
 * slide, shapes and indexes so that its undo and redo call take() again.
 */
package com.tf.thinkdroid.show.action;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.tf.drawing.IShape;
import com.tf.drawing.ShapeGroup;
import com.tf.show.doc.Slide;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.DocumentUtils;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShapeHelper;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.findreplace.SlideFindReplaceManager;
import com.tf.thinkdroid.show.text.TextSelection;
import com.tf.thinkdroid.show.text.action.CopyTextAction;
import com.tf.thinkdroid.show.undo.UndoManager;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Copies the selected text, else the selected shapes of the current slide. As cut (sa$cut) it then
 * takes them away, in one edit that undo puts back.
 */
public final class CopyAction extends CopyTextAction {

    public CopyAction(ShowActivity activity, int actionId) {
        super(activity, actionId);
    }

    @Override
    protected boolean perform(ActionArgs args) {
        final ShowActivity activity = getShowActivity();
        String text = selectedText();
        ShapeGroup shapes = activity.getDrawingDocument();
        // There is nothing to copy when there is neither text nor a drawing document, or when
        // ShapeHelper gives null. The clipboard is then left unchanged.
        ClipData clip = text != null ? ClipData.newPlainText("text", text) : shapes == null ? null : ShapeHelper.createClipData(activity, shapes);
        if (clip == null) {
            return false;
        }
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(clip);
        // Copy ends here. Only cut goes on to remove anything.
        if (getActionID() != R.id.sa$cut) {
            return false;
        }
        UndoManager undo = activity.getUndoManager();
        if (text != null) {
            DefaultStyledDocument doc = activity.getModeState().getRootView().getDocument();
            TextSelection s = activity.getModeState().getRootView().getTextController().getSelection();
            // The listener is attached only between begin and end, so only this removal is
            // captured. The length is end minus start: a selection from 3 to 8 removes 5
            // characters.
            undo.begin();
            doc.addUndoableEditListener(undo);
            DocumentUtils.removeText(doc, s.getStart(), s.getEnd() - s.getStart());
            doc.removeUndoableEditListener(undo);
            undo.end();
            activity.getSlideSession().invalidate(activity.getCurrentSlide());
        } else {
            final Slide slide = activity.getCurrentSlide();
            final ShapeGroup cut = shapes.getSelection();
            // Each cut shape's index in the drawing document is recorded before removal, because
            // the indexes cannot be read once the shapes have left the slide.
            final int[] at = new int[cut.getShapeCount()];
            for (int i = 0; i < at.length; i++) {
                at[i] = shapes.indexOf(cut.getShape(i));
            }
            // The selection is cleared and the action mode dismissed before removal, so nothing
            // still points at shapes that are about to leave the slide.
            activity.getCurrentSlideView().getTrack(0).clearSelection();
            activity.getModeState().clearSelection();
            activity.dismissActionMode();
            undo.addEdit(new AbstractUndoableEdit() {
                @Override
                public void undo() {
                    super.undo();
                    take(activity, slide, cut, at, false);
                }

                @Override
                public void redo() {
                    super.redo();
                    take(activity, slide, cut, at, true);
                }
            });
            // The edit was recorded first. This call does the removal that redo would repeat.
            take(activity, slide, cut, at, true);
        }
        activity.onSlideFocusChanged(true);
        return false;
    }

    /** takes the shapes off the slide, or puts them back at their places (ascending) */
    private static void take(ShowActivity activity, Slide slide, ShapeGroup shapes, int[] at, boolean off) {
        for (int i = 0; i < at.length; i++) {
            IShape shape = shapes.getShape(i);
            if (off) {
                slide.removeShape(shape);
            } else {
                slide.getShapeGroup().insertShape(at[i], shape);
            }
        }
        // The slide's find and replace data is refreshed so that searches match the shapes now on
        // it. Then listeners hear that the slide was updated.
        if (activity.getFindReplaceManager() instanceof SlideFindReplaceManager) {
            ((SlideFindReplaceManager) activity.getFindReplaceManager()).refreshSlide(slide.slideId);
        }
        activity.getSlideSession().fireSlideUpdated(slide);
    }
}
