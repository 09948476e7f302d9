package com.tf.thinkdroid.calc.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.view.BookView;

/**
 * This class puts views on the spreadsheet view.
 */
public class CalcSheetOverlayerLayout extends FrameLayout {

    public CalcSheetOverlayerLayout(Context context) {
        super(context);
    }

    public CalcSheetOverlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalcSheetOverlayerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Aligns this view on the active bookview, below the column header
     * and, unless the layout is right-to-left, beside the row header.
     * 
     * @param activity the {@link CalcViewerActivity}.
     */
    public final void alignWithBookView(CalcViewerActivity activity) {
        BookView bookView = activity.getBookView();
        int rowHeaderWidth = bookView.getRowHeaderWidth();
        int colHeaderHeight = bookView.getColHeaderHeight();
        
        // The parent must supply FrameLayout layout params; the margins are changed in place.
        LayoutParams params = (LayoutParams) getLayoutParams();
        boolean rtl = activity.getSheetContext().getViewOptions().isRightToLeft();
        // In right-to-left layout no left margin is reserved for the row header.
        if (rtl) {
            params.leftMargin = 0;
        } else {
            params.leftMargin = rowHeaderWidth;
        }
        params.topMargin = colHeaderHeight;
        
        // Margins changed in place take effect only after a new layout pass.
        requestLayout();
    }
    
    /**
     * Checks if this layout has a visible child component.
     * 
     * @return true if a visible child exists.
     */
    public final boolean hasVisibleChild() {
        // A layout with no children reports false.
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }
}
