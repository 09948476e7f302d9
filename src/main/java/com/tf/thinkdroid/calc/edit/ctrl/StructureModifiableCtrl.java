/*
 * Enabled only when the activity is a CalcViewPlusActivity whose scribble helper reports that
 * sheet structure can be modified; otherwise disabled.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.CalcViewerActivity;

public final class StructureModifiableCtrl extends AbstractPlusCtrl {

    public StructureModifiableCtrl(CalcViewerActivity controller) {
        super(controller);
    }

    @Override
    protected boolean isEnabled() {
        return activity instanceof CalcViewPlusActivity ? ((CalcViewPlusActivity) activity).getScribbleHelper().canModifyStructure() : false;
    }

}
