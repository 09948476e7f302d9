/*
 * Enabled only for a CalcViewPlusActivity whose document context, found by the activity's document
 * key, reports unsaved modifications; other activities are disabled.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.common.framework.context.ContextLocator;
import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.CalcControl;

public final class ModifiedDocumentCtrl extends CalcControl {

	public ModifiedDocumentCtrl(CalcViewerActivity controller) {
		super(controller);
	}

	@Override
	protected boolean isEnabled() {
        if (activity instanceof CalcViewPlusActivity){
            ContextLocator locator = ContextLocator.getLocator(activity.getDocumentKey());
            // A null locator, meaning no context is registered under the key, yields false rather
            // than throwing.
            return locator != null && locator.isModified();
        }
        else{
        	return false;
        }
	}

}
