/*
 * Enabled for a CalcViewPlusActivity whose document context, looked up by document key, is new,
 * modified or temporary; other activities are disabled.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.common.framework.context.ContextLocator;
import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.CalcControl;

public final class FrameworkAnyCtrl extends CalcControl {

	public FrameworkAnyCtrl(CalcViewerActivity controller) {
		super(controller);
	}

	@Override
	protected boolean isEnabled() {
		if (activity instanceof CalcViewPlusActivity){
	        ContextLocator l = ContextLocator.getLocator(activity.getDocumentKey());
	        // A missing locator for the key means disabled. Otherwise, any one of the three
	        // conditions is enough.
	        return (l != null && (l.isNewDocument() || l.isModified() || l.isTemporary()));
		}
		else{
			return false;
		}
	}

}
