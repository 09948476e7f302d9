package com.tf.thinkdroid.calc.edit;

import com.tf.thinkdroid.calc.ctrl.CalcControl;
import com.tf.thinkdroid.common.app.TFActivity;

/** 이름있는 CalcAction 클래스입니다. */
public abstract class CalcTitledAction extends CalcAction {

    /** Title ID */
    private int titleID;

    /**
     * CalcTitledAction 생성자
     * @param activity      Activity
     * @param actionID      Action ID
     * @param titleID       Title ID
     * @param actions       Controllers
     */
    public CalcTitledAction(TFActivity activity, int actionID, int titleID, CalcControl[] actions) {

        super(activity, actionID, actions);
        this.titleID = titleID;
    }

    /**
     * return title of this action.
     *
     * @return   title of this action
     */
    @Override
    public String toString() {
        // The title is looked up on every call, so it follows the current resources and needs a
        // live activity.
        return getCalcActivity().getString(titleID);
    }
}
