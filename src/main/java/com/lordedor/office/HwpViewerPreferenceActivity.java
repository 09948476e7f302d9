/*
 * Builds the viewer settings screen from an XML preference resource. On a debug build it adds a
 * debug checkbox, and on Honeycomb and later it replaces the full-screen option with action-bar up
 * navigation. The window is kept full-screen, and the home button closes the screen.
 */
package com.lordedor.office;

import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ListView;

public class HwpViewerPreferenceActivity extends PreferenceActivity {
	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        ListView list = this.getListView();
	        // Applies the app's own highlight drawable to the list rows instead of the platform
	        // default.
	        list.setSelector(R.drawable.list_selector);

	        addPreferencesFromResource(R.xml.preferences);
	        
	        // The debug category is appended after the XML preferences, so it always appears last.
	        // Its checkbox value is persisted under the key enable_debug.
	        if (getResources().getBoolean(R.bool.enable_debug)) {
	            // FOR DEBUGGING
	            PreferenceScreen root = this.getPreferenceScreen();
	            PreferenceCategory category = new PreferenceCategory(this);
	            category.setTitle("Debug Settings");
	            root.addPreference(category);
	            CheckBoxPreference debugCheckBox = new CheckBoxPreference(this);
	            debugCheckBox.setTitle("Enable debug");
	            debugCheckBox.setKey("enable_debug");
	            category.addPreference(debugCheckBox);
	            // END OF DEBUGGING
	        }
	        // From API 11 onward the full-screen preference is removed. The null checks cover an
	        // XML resource without that key and a theme without an action bar.
	        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
	        	PreferenceScreen root = this.getPreferenceScreen();
	        	Preference preference = findPreference("lordedor_viewer_use_fullscreen");
	        	if(root != null && preference != null){
	        		root.removePreference(preference);
	        	}
	        	
	        	ActionBar actionbar = getActionBar();
	        	if(actionbar != null){
	        		actionbar.setDisplayHomeAsUpEnabled(true);
	        		actionbar.setDisplayShowTitleEnabled(true);
	        	}
	        }
	        
	        // Full-screen flags are applied on every API level, after the version-specific setup.
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
	    }
	  
	  	public boolean onOptionsItemSelected(MenuItem item){
	  		// Home (the up arrow enabled above) simply finishes this activity rather than
	  		// navigating to a parent screen.
	  		if(item.getItemId() == android.R.id.home){
	  			this.finish();
	  			return true;
  			}
	  		return super.onOptionsItemSelected(item);
	  	}	
}
