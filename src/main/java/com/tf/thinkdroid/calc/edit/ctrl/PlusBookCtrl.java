/*
 * Enabled for a CalcViewPlusActivity in tablet layout whose book view is not in tap-to-dismiss
 * mode; other activities are disabled.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.CalcControl;
import com.tf.thinkdroid.calc.edit.view.ViewPlusBookView;

public final class PlusBookCtrl extends CalcControl {
	public PlusBookCtrl(CalcViewerActivity controller) {
		super(controller);
	}

	@Override
	protected boolean isEnabled() {
		if (activity instanceof CalcViewPlusActivity) {
			// The cast requires a Plus activity's book view to be a ViewPlusBookView; any other
			// type throws ClassCastException.
			ViewPlusBookView view = (ViewPlusBookView) activity.getBookView();
			// Tap-to-dismiss forces disabled; otherwise the static tablet-layout check decides.
			return view.isTapToDismiss() ? false : CalcViewPlusActivity.isTabletLayout();
		} else {
			return false;
		}
	}
}
