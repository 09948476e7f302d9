/*
 * Draws the selection like its parent, except while the activity's action mode is 0 or 3, when
 * nothing is drawn.
 */
package com.tf.thinkdroid.write.ni.viewer;

import android.graphics.Canvas;

import com.tf.thinkdroid.write.ni.ui.SelectionHandler;
import com.tf.thinkdroid.write.ni.view.WriteView;

public class ViewerSelectionHandler extends SelectionHandler {

	public ViewerSelectionHandler(AbstractWriteActivity activity, WriteView writeView) {
		super(activity, writeView);
	}

	@Override
	public void draw(Canvas canvas) {
		int actionMode = mWriteActivity.getActionMode();
		if (actionMode != 0 &&
				actionMode != 3) {
			super.draw(canvas);
		}
	}

}
