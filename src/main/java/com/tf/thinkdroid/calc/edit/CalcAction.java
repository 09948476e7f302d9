package com.tf.thinkdroid.calc.edit;

import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.ctrl.CalcControl;
import com.tf.thinkdroid.calc.ctrl.ControlListener;
import com.tf.thinkdroid.calc.edit.util.EditPanelHelper;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.ActionDelegateBase;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * Base of calcdroid actions, which extends ActionDelegateBase
 */
public abstract class CalcAction extends ActionDelegateBase implements ControlListener {

    /** 제어 Control 이며 메뉴의 availability 관련 모델 */
    protected CalcControl[] actions;

    /** CalcAction 생성자
     * @param activity  Activity
     * @param resourceId  menu resource id to manage this action.         */
    public CalcAction(TFActivity activity, int resourceId) {
        this(activity, resourceId, null);
    }

    /** CalcAction 생성자
     * @param activity      Activity
     * @param resourceId    menu resource id to manage this action.
     * @param actions       관련된 제어 의존 Controllers              */
    public CalcAction(TFActivity activity, int resourceId, CalcControl[] actions) {
        super(activity, resourceId);

        this.actions = actions;

        // Null entries are skipped here, and updateActionState treats them as satisfied.
        if (this.actions != null) {
            for (int i = 0; i < this.actions.length; i++) {
            	if(this.actions[i] != null)
            		this.actions[i].addListener(this);
            }
        }
    }

    /**
     *
     * @return  activity
     */
    public final CalcViewPlusActivity getCalcActivity() {
        return (CalcViewPlusActivity) getActivity();
    }

	public final void fireEvent(Object source, String type, Object oldValue, Object newValue) {
        CVMutableEvent event = CVMutableEvent.obtain(
        		source, type, null, newValue);
        ((CalcViewPlusActivity) getActivity()).propertyChange(event);
        event.recycle();
	}

    @Override
    public void action(ActionArgs args) {

        CalcViewPlusActivity activity = (CalcViewPlusActivity) getActivity();
        activity.postEvent(CVMutableEvent.obtain(
                this, "actionStart", null, null));
        // actionEnd is posted in finally, so every actionStart is paired even when the action
        // throws.
        try {
            super.action(args);
        } finally {
            activity.postEvent(CVMutableEvent.obtain(
                    this, "actionEnd", null, null));
        }
    }

    /** 제어 활성 여부를 갱신합니다. 또한 관련된 Control 들을 모두 만족해야 합니다. */
    @Override
    public final void updateActionState() {

        // A single unsatisfied non-null control disables the item. A null or empty array leaves it
        // enabled.
        if (actions != null) {
            for (int i = 0; i < actions.length; i++) {
                if (actions[i] == null || actions[i].isSatisfied())
                    continue;

                getCalcActivity().setMenuItemEnabled(getActionID(), false);
                return;
            }
        }
        getCalcActivity().setMenuItemEnabled(getActionID(), true);
    }

    /**
     *  Refreshes the edit panels.
     * */
    protected final void showDialog() {
        EditPanelHelper.refreshEditPanels(getCalcActivity());
    }
}
