/*
 * Enabled when a CalcViewPlusActivity's scribble helper is not active. A non-Plus activity yields
 * false, so both this control and its active counterpart can be false together.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.cvcalc.doc.SheetProtection;
import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.CalcViewerActivity;

public final class ScribbleInactiveCtrl extends AbstractPlusCtrl {

    public ScribbleInactiveCtrl(CalcViewerActivity controller) {
        super(controller);

    }

    /**
     * This only delegates to the base class, which calls update; sheet-change behaviour matches
     * AbstractPlusCtrl.
     */
    @Override
    public void onSheetChanged(SheetProtection sheet) {
        super.onSheetChanged(sheet);
    }

    @Override
    protected boolean isEnabled() {
        return activity instanceof CalcViewPlusActivity ? !((CalcViewPlusActivity) activity).getScribbleHelper().isActive() : false;
    }

}
