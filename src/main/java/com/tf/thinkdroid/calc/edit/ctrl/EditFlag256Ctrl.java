/*
 * Enabled for a CalcViewPlusActivity when its edit manager allows operation flag 256: the state is
 * absent, unprotected, or protected but permitting 256.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.edit.view.EditControlManager;

public final class EditFlag256Ctrl extends AbstractPlusCtrl {
    public EditFlag256Ctrl(CalcViewerActivity controller) {
        super(controller);
    }

    @Override
    protected boolean isEnabled() {
        if (activity instanceof CalcViewPlusActivity){
        	EditControlManager manager = ((CalcViewPlusActivity) activity).getScribbleHelper();
        	// A null state short-circuits to true before any method is called on it; isAllowed is
        	// checked only when protection is on.
        	return manager.state == null || (!manager.state.isProtected() || manager.state.isAllowed(256));
        }
        else{
        	return false;
        }
    }
    
}
