/*
 * Manages the find and replace FinderView of the calc editor through tab callbacks. onReset looks
 * the view up again and hides one of its children, viewer-mode changes collapse it and show it
 * only in editor mode, and sheet-tab changes switch the book view's active sheet.
 * isActionAvailable is true only while the finder exists and is shown.
 */
package com.tf.thinkdroid.calc.edit;

import android.view.View;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.thinkdroid.calc.CalcMenuHelper;
import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.view.tab.TabListener;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.common.widget.FinderView;

/** 찾기 / 바꾸기 대화상자를 관리 합니다. */
public final class CalcFinderTab extends CalcMenuHelper implements TabListener {

    private CalcViewPlusActivity activity;
    public FinderView finderView;

    public CalcFinderTab(CalcViewPlusActivity activity) {
        super(activity);

        this.activity = activity;
    }

    @Override
    public final void showMenuItems() {
    }

    @Override
    public final void onViewerModeChanged(boolean isEditor) {
        if (finderView != null) {
            finderView.setExpanded(false);
            finderView.setVisibility(isEditor ? View.VISIBLE : View.GONE);
        }
        // collapse the finder if it is expanded and shown
        if (finderView != null && finderView.isExpanded() && isActionAvailable()) {
            finderView.setExpanded(false);
        }
    }

    @Override
    public final void onStateChanged(boolean isEditor, int SheetIndex) {

        if (isEditor) {
            // The old sheet is read before setActiveSheet changes it, so the event carries the
            // previous and new sheets; in view state the sheet still changes but no event is
            // posted.
            CVSheet oldSheet = document.getActiveSheet2();
            CVSheet newSheet = document.getSheetAt(SheetIndex);
            activity.getBookView().setActiveSheet(SheetIndex);
            if (!activity.isViewState()) {
                CVMutableEvent event = CVMutableEvent.obtain(
                		document, "activeSheet", oldSheet, newSheet);
                activity.postEvent(event);
                event.recycle();
            }
        }
    }

    @Override
    public final void onReset() {
        // Each reset fetches the view again, so finderView becomes null when the layout lacks it
        // and the other finder methods then skip it.
        finderView = (FinderView) activity.findViewById(2131493162);

        if (finderView != null) {
            finderView.findViewById(2131492877).setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean isActionAvailable() {
        return finderView != null && finderView.isShown();
    }
}
