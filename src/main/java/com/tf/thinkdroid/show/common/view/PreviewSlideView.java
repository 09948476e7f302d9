/*
 * A flow variant used as a preview: it keeps the flow's thumbnail layout and drawing but changes
 * the column count, so orientation 1 gives one column more than the flow would fit and orientation
 * 2 puts every slide in one row. setScale writes the inherited zoom that the column count uses.
 * scrollToSlide smoothly scrolls an enclosing scroll view to a slide. A long press is consumed
 * only while slides are both editable and arrangeable.
 */
package com.tf.thinkdroid.show.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import com.tf.thinkdroid.show.common.view.flow.FlowSlideView;

import java.awt.Dimension;

/**
 * A preview of the slides beside the one being read: smaller thumbnails than the flow's
 * (orientation 1) or one row (orientation 2), scrolled to the current slide. Tapping one reads it.
 */
public class PreviewSlideView extends FlowSlideView implements View.OnLongClickListener {
    /**
     * 1 or 2, as getColumns reads it; any value other than 2 behaves as 1.
     */
    private int orientation = 1;
    private boolean editable, arranging, fullScreen;
    private Dimension pageSize;

    public PreviewSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    protected int getColumns() {
        // Orientation 2 gives as many columns as slides, with at least 1 when there are none.
        // Otherwise, where the flow fits 3 columns the preview uses 4.
        return orientation == 2 ? Math.max(1, getCount()) : super.getColumns() + 1;
    }

    public final void setScale(float scale) {
        // Writes the zoom inherited from FlowSlideView, which getColumns divides the column width
        // by.
        zoom = scale;
    }

    public final void setPageSize(Dimension size) {
        pageSize = size;
    }

    public final void setSlidesEditable(boolean editable) {
        this.editable = editable;
    }

    public final void setSupportArranging(boolean arranging) {
        this.arranging = arranging;
    }

    public final void setUseInFullScreen(boolean use) {
        fullScreen = use;
    }

    public final void updateLayout() {
        requestLayout();
    }

    /** scrolls the slide of the index into sight */
    public final void scrollToSlide(int index) {
        ViewParent p = getParent();
        // Does nothing unless the parent is a ScrollView and the index names an existing slide; it
        // still invalidates.
        if (p instanceof ScrollView && index >= 0 && index < getCount()) {
            Rect r = new Rect();
            getSlideRect(index, r);
            ((ScrollView) p).smoothScrollTo(0, Math.max(0, r.top - gap()));
        }
        invalidate();
    }

    /** a long press on a slide moves it only where slides may be arranged */
    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press.
        return arranging && editable;
    }
}
