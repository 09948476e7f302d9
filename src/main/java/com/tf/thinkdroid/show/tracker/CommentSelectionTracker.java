/*
 * Shows the comment selected through the inherited comment tracking in an edit dialog. The dialog
 * is created once in the constructor, and a double tap opens it for the selected object, cast to
 * ShowComment.
 */
package com.tf.thinkdroid.show.tracker;

import android.view.MotionEvent;

import com.tf.show.doc.ShowComment;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.comment.CommentRenderer;
import com.tf.thinkdroid.show.comment.CommentTrack;

public final class CommentSelectionTracker extends CommentTrack {
	private com.tf.thinkdroid.show.widget.CommentEditDialog popup;

	/**
	 * <br>
	 * 
	 * @param showActivity
	 *            {@link ShowActivity}
	 * @param callback
	 *            {@link CommentRenderer}
	 */
	public CommentSelectionTracker(ShowActivity showActivity,
			CommentRenderer callback) {
		super(showActivity, callback);
		popup = new com.tf.thinkdroid.show.widget.CommentEditDialog(showActivity);
	}

	public final com.tf.thinkdroid.show.widget.CommentEditDialog getPopup() {
		return popup;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		boolean handled = false;
		// selectedObject comes from CommentTrack. A value of another type fails this cast, and
		// null leaves the tap unhandled.
		ShowComment comment = ((ShowComment) selectedObject);

		if (comment != null) {
			popup.showComment(comment);
			handled = true;
		}

		return handled;
	}
}
