/*
 * Enabled when a CalcViewPlusActivity has a current undo manager that can undo.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.CalcControl;

public final class UndoAvailableCtrl extends CalcControl {
    public UndoAvailableCtrl(CalcViewerActivity controller) {
        super(controller);
    }

    @Override
    public boolean isEnabled() {
        // The manager is fetched twice: once for the null check and once for canUndo. A null
        // manager or a non-Plus activity yields false.
        return activity instanceof CalcViewPlusActivity && ((CalcViewPlusActivity) activity).getCurrentUndoManager() != null
                ? ((CalcViewPlusActivity) activity).getCurrentUndoManager().canUndo() : false;
    }
}
