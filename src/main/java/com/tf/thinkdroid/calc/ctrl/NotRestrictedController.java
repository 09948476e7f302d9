/*
 * Gates a calc control on the document state: isEnabled returns true only for a document that is
 * neither new nor temporary, read from the book's ContextLocator.
 */
package com.tf.thinkdroid.calc.ctrl;

import com.tf.common.framework.context.ContextLocator;
import com.tf.cvcalc.doc.CVBook;
import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * 제어 지시를 받으면 문서 상태가 제한되지 않은 경우에만 제어를 실행합니다.
 */
public final class NotRestrictedController extends CalcControl {

    /** 생성자
     * @param activity */
    public NotRestrictedController(CalcViewerActivity activity) {
        super(activity);
    }

    @Override
    protected final boolean isEnabled() {
        CVBook book = activity.getBook();
        boolean enabled = false;
        if (book != null) {
            ContextLocator locator = ContextLocator.getLocator(book);
            // A new unsaved document or a temporary one counts as restricted, and so does a
            // missing book or locator.
            if (locator != null && !locator.isNewDocument() && !locator.isTemporary()) {
                enabled = true;
            }
        }
        return enabled;
    }
}
