/*
 * Enables a calc control exactly while the activity reports the view state, and treats a null
 * activity as disabled.
 */
package com.tf.thinkdroid.calc.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * 액티비티의 상태에 따라 제어가 활성화됩니다.
 */
public final class ViewStateController extends CalcControl {

    /** 생성자
     * @param activity */
    public ViewStateController(CalcViewerActivity activity) {
        super(activity);
    }

    @Override
    protected final boolean isEnabled() {
        return (activity != null) ? activity.isViewState() : false;
    }
}
