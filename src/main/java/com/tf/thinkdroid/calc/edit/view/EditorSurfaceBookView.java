/*
 * Surface book view whose inner book view is a ViewPlusBookView, created in createBookView.
 * notifyEvent first passes each property event to the superclass, then reacts by name. Scroll,
 * freeze, sheet and zoom changes refresh the activity's overlayer, and autofit relayouts the book
 * view when the active sheet has it applied. actionStart and actionEnd raise and lower a depth
 * counter, and cell selection is allowed only while that depth is zero. Touch handling logs any
 * exception instead of letting it escape.
 */
package com.tf.thinkdroid.calc.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tf.base.TFLog;
import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.view.SurfaceBookView;

import java.beans.PropertyChangeEvent;

/**
 * This class derives from {@link SurfaceBookView}.
 * 
 * @see SurfaceBookView
 */
public class EditorSurfaceBookView extends SurfaceBookView {
    /** The depth of an action.<br> Used for preventing not-selection mode. */
    private int actionDepth = 0;

    public EditorSurfaceBookView(Context context) {
        super(context);
    }
    
    public EditorSurfaceBookView(Context context, AttributeSet att) {
        super(context, att);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final boolean isSelectionAllowed() {
        // should not be in not-selection mode.
        return actionDepth == 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void notifyEvent(PropertyChangeEvent event) {
        String propName = event.getPropertyName();
        // The base class handles the event before the overlayer refresh or relayout below.
        super.notifyEvent(event);
        if (propName == "movedBy"
                || propName == "sheetFrozen"
                || propName == "activeSheet"
                || propName == "zoom"
                || propName == "pivotZoomAdjusting"
                || propName == "pivotZoomAdjusted") {
            ((CalcViewPlusActivity)getContext()).refreshOverlayerIfNeeded();
        } else if (propName == "autofit") {
            // Autofit events cause a relayout only when the active sheet reports autofit as
            // applied.
            if (bookView.getActiveSheet().isAutofitApplied()) {   // if autofit is applied, relayout the book view.
                bookView.relayout();
            }
        } else if (propName == "actionStart") {
            // not-selection mode.
            actionDepth++;
        } else if (propName == "actionEnd") {
            // release the not-selection mode.
            actionDepth--;
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stays false when the base handler throws, so a failed touch counts as unhandled.
        boolean handled = false;
        try {
            handled = super.onTouchEvent(event);
        } catch (Exception e) {
            // The exception is logged under the calc category and not rethrown.
            TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
        }
        return handled;
    }

    @Override
    protected final void createBookView() {
        // Assigns the base class's bookView field with the editing variant.
        bookView = new ViewPlusBookView(getContext());
    }
}
