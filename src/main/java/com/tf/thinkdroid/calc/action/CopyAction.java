/*
 * Puts the active range of the active sheet on the screen's clipboard manager as a copy. With no
 * active sheet it does nothing.
 */
package com.tf.thinkdroid.calc.action;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.thinkdroid.calc.CalcViewerActionItem;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * Copies the selected cells: they can be pasted, and their text goes to the clipboard.
 */
public final class CopyAction extends CalcViewerActionItem {
	public CopyAction(TFActivity activity, int id) {
		super(activity, id);
	}

	@Override
	protected void doIt(ActionArgs args) {
		CalcViewerActivity activity = getCalcActivity();
		CVSheet sheet = activity.getBookView().getActiveSheet();
		if (sheet != null) {
			// The false flag marks a copy, as against the true that CutAction passes, so the
			// source cells stay as they are.
			activity.clipboardManager.set(sheet, sheet.getSelection().getActiveRange(), false);
		}
	}
}
