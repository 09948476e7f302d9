/*
 * Enabled only when the activity is a CalcViewPlusActivity whose scribble helper reports that
 * formatting can be modified; any other activity yields disabled.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.CalcViewerActivity;

public final class FormatModifiableCtrl extends AbstractPlusCtrl {

    public FormatModifiableCtrl(CalcViewerActivity controller) {
        super(controller);
    }

    @Override
    protected boolean isEnabled() {
        return activity instanceof CalcViewPlusActivity ? ((CalcViewPlusActivity) activity).getScribbleHelper().canModifyFormat() : false;
    }

}
