/*
 * Routes each OptionsMenuController call to the listener registered under the same item id, so a
 * single controller can stand in for several widget controllers. Calls for ids with no registered
 * listener are ignored.
 */
package com.tf.thinkdroid.show;

import com.tf.common.util.algo.SparseArray;
import com.tf.thinkdroid.common.widget.ActionBarManager;
import com.tf.thinkdroid.common.widget.OptionsMenuController;

/**
 * Manages listeners of widgets like ActionBar or OptionsMenu.
 */

public final class WidgetListenerMap implements OptionsMenuController {
    
    /**
     * Maps item ids to listeners; each lookup casts the stored value back to
     * OptionsMenuController.
     */
    private SparseArray listeners = new SparseArray();
    
    @Override
    public final void setValue(int itemId, int value) {
        OptionsMenuController listener = (OptionsMenuController) listeners.get(itemId);
        if(listener != null){
            listener.setValue(itemId, value);
        }
    }

    /**
     * Every later call is looked up by the same id, so a listener receives calls only for the ids
     * it was registered under.
     */
    public final void addListener(int widgetId, OptionsMenuController listener) {
        listeners.put(widgetId, listener);
    }

    @Override
    public final void setChecked(int itemId, boolean value) {
        OptionsMenuController listener = (OptionsMenuController) listeners.get(itemId);
        if(listener != null){
            listener.setChecked(itemId, value);
        }
    }

    /**
     * set value of the Page number of ActionBar.
     */
    public final void setWidgetValue(int widgetId, int selectedSlide) {
        // The lookup key is always R.id.ppt_menu_page_number, and the listener found there is cast
        // to ActionBarManager to set the page number to selectedSlide.
        OptionsMenuController listener = (OptionsMenuController) listeners.get(R.id.ppt_menu_page_number);
        if(listener != null){
            ((ActionBarManager) listener).setPageNumber(R.id.ppt_menu_page_number, selectedSlide);
        }
    }

    @Override
    public final void setEnabled(int itemId, boolean value) {
        OptionsMenuController listener = (OptionsMenuController) listeners.get(itemId);
        if(listener != null){
            listener.setEnabled(itemId, value);
        }
    }

    @Override
    public final void setVisibility(int itemId, int visibility) {
        OptionsMenuController listener = (OptionsMenuController) listeners.get(itemId);
        if(listener != null){
            listener.setVisibility(itemId, visibility);
        }
    }

    @Override
    public final void setShowAsAction(int itemId, boolean asAction) {
        OptionsMenuController listener = (OptionsMenuController) listeners.get(itemId);
        if(listener != null){
            listener.setShowAsAction(itemId, asAction);
        }
    }
}
