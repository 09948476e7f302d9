/*
 * Inverse default to its siblings: any activity that is not a CalcViewPlusActivity is enabled, and
 * a Plus activity is enabled only until isLoaded reports true.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.CalcControl;

public final class NoPlusWindowCtrl extends CalcControl {

    public NoPlusWindowCtrl(CalcViewerActivity controller) {
        super(controller);
    }

    @Override
    protected boolean isEnabled() {
        return activity instanceof CalcViewPlusActivity ? !((CalcViewPlusActivity) activity).isLoaded() : true;
    }
    
}
