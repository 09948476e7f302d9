package com.tf.thinkdroid.calc.edit.util;

import com.tf.thinkdroid.calc.CalcViewPlusActivity;

/**
 * This helper class is to manage edit panels.
 */
public final class EditPanelHelper {
    
    /**
     * Refreshes the edit panels.
     * 
     * @param activity the {@link CalcViewPlusActivity}.
     */
    public static void refreshEditPanels(CalcViewPlusActivity activity) {
        // Only panels 8 and 9 are refreshed; each getPanel result is used directly, so both must
        // exist.
        activity.getControlProvider().getControl(8).update();
        activity.getControlProvider().getControl(9).update();
    }
}
