/*
 * Enabled when the activity is a CalcViewPlusActivity whose scribble helper is active; any other
 * activity yields disabled.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.CalcViewerActivity;

public final class ScribbleActiveCtrl extends AbstractPlusCtrl {

    public ScribbleActiveCtrl(CalcViewerActivity controller) {
        super(controller);
        
    }

    @Override
    protected boolean isEnabled() {
        return activity instanceof CalcViewPlusActivity ? ((CalcViewPlusActivity) activity).getScribbleHelper().isActive() : false;
    }

}
