/*
 * Abstract action delegate whose enabled state follows a set of CalcControl objects. The
 * constructor registers the item as listener on each non-null control, and updateActionState polls
 * them and pushes the result to the activity through setActionEnabled. Menu items are prepared
 * from a separate check that looks only at whether the activity's document is ready. A null array,
 * or one holding only nulls, counts as satisfied.
 */
package com.tf.thinkdroid.calc;

import android.view.MenuItem;

import com.tf.thinkdroid.calc.ctrl.CalcControl;
import com.tf.thinkdroid.calc.ctrl.ControlListener;
import com.tf.thinkdroid.common.app.ActionDelegateBase;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * Enables its action only while every attached control reports itself available.
 */
public abstract class CalcViewerActionItem extends ActionDelegateBase implements ControlListener {
    protected CalcControl[] controllers;

    /**
     * No controls are passed, so updateActionState always enables the action.
     */
    public CalcViewerActionItem(TFActivity activity, int updateDrawInterval) {
        this(activity, updateDrawInterval, null);
    }
    
    public CalcViewerActionItem(TFActivity activity, int updateDrawInterval, CalcControl[] controllers) {
        super(activity, updateDrawInterval);
        this.controllers = controllers;
        // Registration stops at the first NullPointerException. Listeners added before it stay
        // registered.
        try {
            if (this.controllers != null) {
                for (int i = 0; i < this.controllers.length; i++) {
                    if (this.controllers[i] != null) {
                        this.controllers[i].addListener(this);
                    }
                }
            }
        } catch (NullPointerException e) {
            // nothing to do;
        }
    }
    
    public final CalcViewerActivity getCalcActivity() {
        return (CalcViewerActivity) super.getActivity();
    }

    @Override
    public final void updateActionState() {
        if (controllers != null) {
            // Null entries are skipped, and the first unsatisfied control disables the action. For
            // example, with controls {satisfied, null, unsatisfied} the loop disables at the
            // third.
            for (int i = 0; i < controllers.length; i++) {
                if (controllers[i] != null) {
                    if (!controllers[i].isSatisfied()) {
                        ((CalcViewerActivity) super.getActivity()).setActionEnabled(getActionID(), false);
                        return;
                    }
                }
            }
        }
        ((CalcViewerActivity) super.getActivity()).setActionEnabled(getActionID(), true);
    }
    
    @Override
    public boolean isEnabled() {
        // The controls are not consulted here: the result depends only on the activity being
        // present and its document ready.
        CalcViewerActivity activity = (CalcViewerActivity) super.getActivity();
        return activity != null && activity.isDocumentReady();
    }


    @Override
    public void onPrepareMenuItem(MenuItem item) {
        item.setEnabled(isEnabled());
    }
}
