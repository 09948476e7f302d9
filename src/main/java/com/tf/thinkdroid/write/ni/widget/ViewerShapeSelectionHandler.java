/*
 * Keeps a copy of the engine's selected-shape info for the viewer and decides whether a confirmed
 * tap lands on a shown selection. Each tap first reads the selection again from the engine, then
 * combines it with the enabled and visible flags.
 */
package com.tf.thinkdroid.write.ni.widget;

import android.view.MotionEvent;

import com.tf.thinkdroid.write.ni.WriteInterface;
import com.tf.thinkdroid.write.ni.ui.ShapeInfo;
import com.tf.thinkdroid.write.ni.view.WriteView;

/**
 * Follows the shape the engine has selected in the viewer. While enabled, a tap confirmed on the
 * selected shape opens its menu.
 */
public class ViewerShapeSelectionHandler {
	private final WriteInterface writeInterface;
	private final WriteView view;
	/**
	 * Reused for every read, so when no document is open it keeps the last selection read.
	 */
	private final ShapeInfo selected = new ShapeInfo();
	private boolean enabled = true, visible = true;

	public ViewerShapeSelectionHandler(WriteInterface writeInterface, WriteView view) {
		this.writeInterface = writeInterface;
		this.view = view;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setVisibleShapeSelection(boolean visible) {
		this.visible = visible;
	}

	/** Reads the selected shape again, and shows the selection. */
	public void updateShapeSelection() {
		// Without a document nothing is read and the earlier info stays.
		if (view.getDocument() != null) {
			writeInterface.getSelectedShapeInfo(view.getDocument().getDocId(), selected);
		}
		// Every update makes the selection visible again, so setVisibleShapeSelection(false) lasts
		// only until the next update or tap.
		visible = true;
	}

	/** Whether a tap selected a shape that the handler shows. */
	public boolean onSingleTapConfirmed(MotionEvent event) {
		updateShapeSelection();
		// An mId of -1 is treated as no shape; because visible was just set to true, the result
		// depends only on enabled and the id.
		return enabled && visible && selected.mId != -1;
	}
}
