/*
 * Base for calculator controls that recompute their enabled state on every sheet change by calling
 * the inherited update; the passed protection object is not read here.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.cvcalc.doc.SheetProtection;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.CalcControl;

public abstract class AbstractPlusCtrl extends CalcControl {

    public AbstractPlusCtrl(CalcViewerActivity controller) {
        super(controller);
    }

    public void onSheetChanged(SheetProtection sheet) {
        update();
    }
}
