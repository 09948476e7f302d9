package com.tf.thinkdroid.calc.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * 제어 지시를 받으면 쓰기 가능한 경우에만 제어를 실행합니다.
 */
public final class WritableController extends CalcControl {

    /** 생성자
     * @param activity */
    public WritableController(CalcViewerActivity activity) {
        super(activity);
    }

    /**
     * Enabled only while the activity is not read-only. Unlike ViewStateController, this expects a
     * non-null activity.
     */
    @Override
    protected final boolean isEnabled() {
        return !activity.isReadOnly();
    }
}
