/*
 * Enabled for a CalcViewPlusActivity when its edit manager allows operation flag 32: the state is
 * absent, unprotected, or protected but permitting 32.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.edit.view.EditControlManager;

public final class EditFlag32Ctrl extends AbstractPlusCtrl {
    public EditFlag32Ctrl(CalcViewerActivity controller) {
        super(controller);
    }

    @Override
    protected boolean isEnabled() {
        if (activity instanceof CalcViewPlusActivity){
        	EditControlManager manager = ((CalcViewPlusActivity) activity).getScribbleHelper();
        	// Evaluation stops at the first true test, so a null state never reaches isProtected,
        	// and an unprotected state never reaches isAllowed.
        	return manager.state == null || (!manager.state.isProtected() || manager.state.isAllowed(32));
        }
        else{
        	return false;
        }
    }
}
