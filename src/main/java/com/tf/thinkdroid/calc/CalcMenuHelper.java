/*
 * Keeps the viewer activity and its current CVBook, builds a ToolbarView on construction, and can
 * unhide the title bar and toolbar items of the activity's options menu. The other state and mode
 * hooks are empty, and isActionAvailable always answers false.
 */
package com.tf.thinkdroid.calc;

import android.view.Menu;
import android.view.MenuItem;

import com.tf.cvcalc.doc.CVBook;
import com.tf.thinkdroid.calc.view.ToolbarView;

public class CalcMenuHelper {

    private ToolbarView toolbarView;

    protected CVBook document;
    protected CalcViewerActivity activity;

    public CalcMenuHelper(CalcViewerActivity activity) {
        this.activity = activity;

        // The field is always null at this point, so every helper builds its own ToolbarView.
        if (toolbarView == null) {
            toolbarView = new ToolbarView(this.activity);
        }
    }

    public void onStateChanged(boolean oldValue, int propertyId) {
        
    }
    
    public final void setDocument(CVBook document) {
        this.document = document;
    }

    public boolean isActionAvailable() {
        return false;
    }

    public void showMenuItems() {
        Menu menu = activity.optionsMenu;
        
        // Nothing happens before the options menu exists, and missing items are skipped.
        if (menu != null) {
            MenuItem item = menu.findItem(R.id.menu_show_title_bar);
            if (item != null) {
                item.setVisible(true);
            }
            
            item = menu.findItem(R.id.menu_show_toolbar);
            if (item != null) {
                item.setVisible(true);
            }
        }
    }
    
    public void onViewerModeChanged(boolean td){
    }
    
    public void onReset(){
    }
}
