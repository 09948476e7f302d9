package com.tf.thinkdroid.calc.edit.undo;

import com.tf.cvcalc.doc.CellComment;
import com.tf.cvcalc.doc.CommentManager;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * An UndoableEdit to keep track of adding and removing cell comments.
 */
public class CommentAddRemoveEdit extends AbstractUndoableEdit {
  private CommentManager cmtMgr;
  private CellComment comment;
  private boolean isAdd;

  /**
   * isAdd is true when the recorded action added the comment and false when it removed it. undo()
   * performs the opposite action; redo() performs the recorded one again.
   */
  public CommentAddRemoveEdit(CommentManager cmtMgr, CellComment comment, boolean isAdd) {
    super();
    this.cmtMgr = cmtMgr;
    this.comment = comment;
    this.isAdd = isAdd;
  }

  @Override
  public final void undo() {
    super.undo();
    if (isAdd) {
      cmtMgr.removeComment(comment);
    }
    else {
      cmtMgr.addComment(comment, true);
    }
  }

  @Override
  public final void redo() {
    super.redo();
    if (isAdd) {
      cmtMgr.addComment(comment, true);
    }
    else {
      cmtMgr.removeComment(comment);
    }
  }
}
