/*
 * Enabled only for a CalcViewPlusActivity whose document context, found by document key, is marked
 * as a new document; other activities are disabled.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.common.framework.context.ContextLocator;
import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.CalcControl;

public final class NewDocumentCtrl extends CalcControl {

	public NewDocumentCtrl(CalcViewerActivity controller) {
		super(controller);
	}

	@Override
	protected boolean isEnabled() {
		if (activity instanceof CalcViewPlusActivity){
	        ContextLocator locator = ContextLocator.getLocator(activity.getDocumentKey());
	        // A null locator for the key yields false before isNewDocument is called.
	        return locator != null && locator.isNewDocument();
		}
		else{
			return false;
		}
	}

}
