/*
 * Gates a calc control on DRM send permission: isEnabled looks up the book's ContextLocator and
 * returns true only when a book and a locator exist and the "drm_send_permission" flag is set.
 */
package com.tf.thinkdroid.calc.ctrl;

import com.tf.common.framework.context.ContextLocator;
import com.tf.cvcalc.doc.CVBook;
import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * 제어 지시를 받으면 DRM 전송 권한이 있는 경우에만 제어를 실행합니다.
 */
public final class DrmSendController extends CalcControl {

    /** 생성자
     * @param activity */
    public DrmSendController(CalcViewerActivity activity) {
        super(activity);
    }

    @Override
    protected final boolean isEnabled() {
        CVBook book = activity.getBook();
        boolean enabled = false;
        if (book != null) {
            ContextLocator locator = ContextLocator.getLocator(book);
            // A missing key counts as permitted because the default passed is true, while a null
            // book or locator leaves the result false.
            if (locator != null
                    && locator.getBoolean("drm_send_permission",
                            true)) {
                enabled = true;
            }
        }
        return enabled;
    }
}
