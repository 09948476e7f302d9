/*
 * An activity base that adds a lazily made free-draw action, a typed view of the event handler,
 * and auto fit switched on.
 */
package com.tf.thinkdroid.write.ni.viewer;

import com.tf.thinkdroid.write.ni.action.WriteViewerActionManager;
import com.tf.thinkdroid.write.ni.viewer.action.InsertFreeDrawAction;

/**
 * A write screen with free drawing, whose page fits the screen again when the screen's size
 * changes.
 */
public abstract class WriteViewPlusActivity extends AbstractWriteActivity {
	private InsertFreeDrawAction insertFreeDrawAction;

	public InsertFreeDrawAction getInsertFreeDrawAction() {
		// The action is made on the first call after the write view exists and is wired to the
		// view as its callback; before that the method returns null.
		if (insertFreeDrawAction == null && getWriteView() != null) {
			insertFreeDrawAction = new InsertFreeDrawAction(this, WriteViewerActionManager.FREE_DRAW);
			insertFreeDrawAction.setCallback(getWriteView());
		}
		return insertFreeDrawAction;
	}

	public WriteEventController getEventController() {
		// The cast assumes the event handler is a WriteEventController; any other handler makes it
		// throw ClassCastException.
		return (WriteEventController) getEventHandler();
	}

	public boolean isUseAutoFit() {
		// Always true here, so auto fit is on for every subclass that does not override it.
		return true;
	}
}
