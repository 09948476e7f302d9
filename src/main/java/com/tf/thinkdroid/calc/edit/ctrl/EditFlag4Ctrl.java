/*
 * Enabled for a CalcViewPlusActivity when its edit manager allows operation flag 4: the state is
 * absent, unprotected, or protected but permitting flag 4.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.edit.view.EditControlManager;

public final class EditFlag4Ctrl extends AbstractPlusCtrl {

    public EditFlag4Ctrl(CalcViewerActivity controller) {
        super(controller);

    }

    @Override
    protected boolean isEnabled() {
        if (activity instanceof CalcViewPlusActivity){
        	EditControlManager manager = ((CalcViewPlusActivity) activity).getScribbleHelper();
        	// The null check must precede isProtected, or a manager without state would throw; a
        	// protected state falls through to isAllowed(4).
        	return manager.state == null || (!manager.state.isProtected() || manager.state.isAllowed(4));
        }
        else{
        	return false;
        }
    }
    
}
