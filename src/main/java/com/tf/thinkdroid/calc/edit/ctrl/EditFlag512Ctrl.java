/*
 * Enabled for a CalcViewPlusActivity when its edit manager allows operation flag 512: the state is
 * absent, unprotected, or protected but permitting 512.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.edit.view.EditControlManager;

public final class EditFlag512Ctrl extends AbstractPlusCtrl {
    public EditFlag512Ctrl(CalcViewerActivity controller) {
        super(controller);
    }

    @Override
    protected boolean isEnabled() {
    	if (activity instanceof CalcViewPlusActivity){
    		EditControlManager manager = ((CalcViewPlusActivity) activity).getScribbleHelper();
    		// A null state returns true before isProtected is called; isAllowed(512) decides only
    		// when the sheet state is protected.
    		return manager.state == null || (!manager.state.isProtected() || manager.state.isAllowed(512));
    	}
    	else{
    		return false;
    	}
    }
}
