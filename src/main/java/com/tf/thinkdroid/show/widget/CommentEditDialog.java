/*
 * Modal dialog for writing a new slide comment, or for changing or deleting an existing one.
 * Callers open it with showNewComment or showComment, which set the newComment flag and the target
 * comment. These two fields steer the Apply button and are cleared by dismiss, so each opening
 * starts fresh. Apply either builds a new ShowComment inside one undo group or passes changed text
 * to the comment panel. Delete removes the session's selected comment inside its own undo group.
 */
package com.tf.thinkdroid.show.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tf.drawing.ShapeGroup;
import com.tf.show.doc.AbbreviatedName;
import com.tf.show.doc.ShowComment;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.R;
import com.tf.thinkdroid.common.util.DensityUtil;
import com.tf.thinkdroid.show.SelectedSlideState;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.comment.CommentBounds;
import com.tf.thinkdroid.show.comment.CommentController;
import com.tf.thinkdroid.show.comment.CommentController$1;
import com.tf.thinkdroid.show.comment.CommentInputFilter;
import com.tf.thinkdroid.show.comment.ShowCommentEdit;
import com.tf.thinkdroid.show.doc.DocumentHolder;
import com.tf.thinkdroid.show.doc.DocumentWrapper;
import com.tf.thinkdroid.show.undo.UndoManager;

import java.awt.Point;
import java.util.Date;

@SuppressWarnings("deprecation")
public final class CommentEditDialog extends AlertDialog {
    /**
     * True only between showNewComment and dismiss. It selects the creation branch of Apply and
     * disables Delete.
     */
    boolean newComment;
    /**
     * The comment being edited, or null when creating. Apply reads it to compare and update text.
     */
    ShowComment comment;
    EditText commentEditor;
    ShowActivity activity;

    public CommentEditDialog(final ShowActivity activity) {
        super(activity);
        this.activity = activity;

        final Context c = getContext();
        View v = LayoutInflater.from(c).inflate(R.layout.comment_edit_layout,
                null);
        setView(v);
        setTitle(activity.getResources().getText(R.string.comments));
        commentEditor = (EditText) v.findViewById(R.id.comment_edit);
        // The null check applies only here. show, showComment and Apply use commentEditor
        // directly, so the layout must provide R.id.comment_edit.
        if (commentEditor != null)
            commentEditor.setFilters(new InputFilter[] { new CommentInputFilter(
                    c) });
        setButton(
                AlertDialog.BUTTON_NEUTRAL,
                activity.getResources().getText(R.string.dialog_close),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        CommentEditDialog.this.dismiss();
                    }
                });

        setButton(
                AlertDialog.BUTTON_POSITIVE,
                activity.getResources().getText(R.string.dialog_apply),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        CommentController panel = CommentEditDialog.this.activity
                                .getCommentPanel();
                        // A null Editable skips both creation and update, but the dialog is still
                        // dismissed below.
                        Editable text = commentEditor.getText();
                        if (text != null) {
                            if (newComment) {
                                String commentText = text.toString();
                                SelectedSlideState state = panel.activity.getSlideSession();
                                if (state != null) {
                                    DocumentHolder holder = state.getDocumentRef().holder;
                                    if (holder != null) {
                                        // prepareEdit runs before the undo group opens. begin and
                                        // end bracket author lookup, numbering, insertion and the
                                        // recorded edit as one group.
                                        panel.prepareEdit();
                                        ShowDoc doc = holder.document;
                                        String userName = DensityUtil.getUserName(panel.activity);
                                        UndoManager um = panel.activity.getUndoManager();
                                        um.begin();
                                        int authorIndex = doc.findAuthorIndex(userName);
                                        // unknown author: register it under the next free index
                                        if (authorIndex == -1) {
                                            // An unknown user is added after the highest author
                                            // index, so if that index is 2 the new author gets 3.
                                            // The initials are the name's first character, so the
                                            // user name must not be empty.
                                            authorIndex = doc.getLastAuthorIndex() + 1;
                                            doc.putAuthor(authorIndex, new AbbreviatedName(userName,
                                                    userName.substring(0, 1), authorIndex, 0));
                                        }
                                        AbbreviatedName author = doc.getAuthor(authorIndex);
                                        // Comment numbers are kept per author. The counter is
                                        // bumped first and its new value becomes this comment's
                                        // index, so an author whose last index was 3 creates
                                        // comment 4.
                                        author.lastCommentIndex++;
                                        doc.getChangeTracker().addFlag(64);
                                        int commentIndex = author.lastCommentIndex;
                                        Slide slide = state.getCurrentSlide();
                                        ShowComment created = new ShowComment(slide,
                                                authorIndex, commentIndex);
                                        created.setDate(new Date());
                                        created.setText(commentText);
                                        ShapeGroup shapes = state.getDrawing();
                                        Point point;
                                        // A searched anchor is used only when the slide has
                                        // shapes. The bounds are computed at the view's zoom, then
                                        // the right and bottom edges are divided by that scale and
                                        // converted to slide units before findAnchor uses them.
                                        if (shapes.getShapeCount() > 0) {
                                            float scale = panel.activity.getCurrentSlideView().getScale();
                                            RectF bounds = CommentBounds.computeBounds(created,
                                                    null, scale);
                                            bounds.right = ShowUtils.toSlideUnit(bounds.right / scale);
                                            bounds.bottom = ShowUtils.toSlideUnit(bounds.bottom / scale);
                                            point = panel.findAnchor(shapes, bounds);
                                        } else {
                                            point = null;
                                        }
                                        // If the slide has no shapes or findAnchor returns null,
                                        // the anchor manager supplies the slide's next anchor.
                                        created.anchor = point == null
                                                ? panel.anchorManager.nextAnchor(slide) : point;
                                        slide.addComment(created);
                                        ShowComment selected = state.getSelectedComment();
                                        um.addEdit(new ShowCommentEdit(panel.activity, true,
                                                selected, created));
                                        um.end();
                                        DocumentWrapper wrapper = state.getDocumentRef();
                                        // Follow-up work for the new comment is posted to the UI
                                        // thread with the document wrapper, after the undo group
                                        // has closed.
                                        panel.activity.postOnUi(
                                                new CommentController$1(panel, wrapper, created));
                                    }
                                }
                            } else if ((comment != null)
                                    && (comment.getText() != null)
                                    && (!comment.getText().toString()
                                            .equals(text.toString()))) {
                                // An existing comment is updated only when its text differs from
                                // the editor's, so unchanged text makes no update call. A comment
                                // whose text is null is never updated.
                                panel.updateText(comment, text);
                            }
                            // The refresh runs in both branches, even when creation found no
                            // session or document holder.
                            CommentEditDialog.this.activity.getCommentManager()
                                    .refresh();
                        }
                        CommentEditDialog.this.dismiss();
                    }
                });
        setButton(AlertDialog.BUTTON_NEGATIVE, activity.getResources()
                .getText(R.string.cmn_delete),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        CommentController commentPanel = CommentEditDialog.this.activity
                                .getCommentPanel();
                        SelectedSlideState state = commentPanel.activity.getSlideSession();
                        if (state != null) {
                            Slide slide = state.getCurrentSlide();
                            // Delete acts on the session's selected comment, not on this dialog's
                            // comment field.
                            ShowComment comment = state.getSelectedComment();
                            if (comment != null) {
                                commentPanel.prepareEdit();
                                UndoManager um = commentPanel.activity.getUndoManager();
                                um.begin();
                                slide.removeComment(comment);
                                commentPanel.anchorManager.releaseAnchor(comment,
                                        comment.anchor, null);
                                um.addEdit(
                                        new ShowCommentEdit(commentPanel.activity,
                                                false, null, comment));
                                um.end();
                                state.selectComment(0, true);
                            }
                        }
                        CommentEditDialog.this.dismiss();
                    }
                });
    }

    public final void showNewComment() {
        newComment = true;
        showComment(null);
    }

    public final void showComment(ShowComment comment) {
        this.comment = comment;
        // newComment takes precedence, so the editor is cleared even if a comment is passed. The
        // flag is not reset here, only in dismiss.
        if ((newComment) || (comment == null))
            commentEditor.setText("");
        else
            commentEditor.setText(this.comment.getText().toString());
        show();
    }

    @Override
    public final void dismiss() {
        // Because the mode resets here, a later showComment call opens in edit mode unless
        // showNewComment is called again.
        newComment = false;
        comment = null;
        super.dismiss();
    }

    @Override
    public final void show() {
        // The keyboard request is delayed 300 ms, so it runs after super.show below has put the
        // dialog on screen.
        commentEditor.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {

                        // keyboard set
                        InputMethodManager inputMgr = (InputMethodManager) activity
                                .getSystemService(Context.INPUT_METHOD_SERVICE);

                        if (inputMgr != null) {
                            inputMgr.showSoftInput(commentEditor, 0);
                        }

                    }
                }, 300);
        commentEditor.setSelection(commentEditor.length());

        super.show();

        // AlertDialog creates its buttons while showing, so getButton must come after super.show.
        getButton(BUTTON_NEGATIVE).setEnabled(newComment ? false : true);

    }
}
