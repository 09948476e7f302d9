/*
 * Hands the active range of the active sheet to the clipboard manager, marked as a cut. With no
 * active sheet nothing happens.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.edit.CalcAction;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * Cuts the selected cells: pasting moves them, leaving their place empty.
 */
public final class CutAction extends CalcAction {
	public CutAction(TFActivity activity, int id) {
		super(activity, id);
	}

	@Override
	protected void doIt(ActionArgs args) {
		CalcViewPlusActivity activity = getCalcActivity();
		CVSheet sheet = activity.getBookView().getActiveSheet();
		if (sheet != null) {
			// The true flag marks a cut, as against the false that CopyAction passes.
			activity.clipboardManager.set(sheet, sheet.getSelection().getActiveRange(), true);
		}
	}
}
