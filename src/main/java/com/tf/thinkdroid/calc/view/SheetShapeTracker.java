package com.tf.thinkdroid.calc.view;

import android.view.View;

import com.tf.drawing.ShapeGroup;
import com.tf.thinkdroid.common.widget.track.ShapeTracker;

/**
 * The shape tracker of a sheet view; the parent group is the group whose children are being
 * edited, or null for the sheet's own shapes.
 */
public class SheetShapeTracker extends ShapeTracker {
	private ShapeGroup parentGroup;

	public SheetShapeTracker(View view) {
		super(view);
	}

	public void setParentGroup(ShapeGroup parentGroup) {
		this.parentGroup = parentGroup;
		update(parentGroup);
	}

	public ShapeGroup getParentGroup() {
		return parentGroup;
	}
}
