/*
 * Lists licensed projects passed as a Parcelable array in the launching Intent's "project" extra.
 * Each project gets one row, with its name as title and its license name as summary. Tapping a row
 * opens the project's url through ActivityUtils, ignoring taps less than 500 ms apart. The
 * optional "theme" and "iconid" extras set the theme and the action bar icon. The home button
 * finishes with result android.R.id.home.
 */
package com.seltatec.showlicense.android;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import com.tf.thinkdroid.common.util.ActivityUtils;
import com.seltatec.showlicense.LicensedProject;

public class LicenseListActivity extends PreferenceActivity {
	private final long clickIntervalMillis = 500;
	/**
	 * Time in ms of the last accepted click. All rows share it, so the debounce covers the whole
	 * list.
	 */
	long lastClickTime;
	
	public LicenseListActivity() {
		lastClickTime = 0;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	//theme
    	Bundle extra0 = this.getIntent().getExtras();
    	// The theme is set before super.onCreate so that it applies to the views created there.
    	if( extra0!= null && extra0.containsKey("theme") ){
    		this.setTheme(extra0.getInt("theme"));
    	}
    	
    	super.onCreate(savedInstanceState);        
        
    	Intent intent = getIntent();
    	Bundle extra = intent.getExtras(); 
        Parcelable[] projects = (Parcelable[]) extra.get("project");
        
        // With no project array there is nothing to list, so the activity closes at once.
        if(projects == null){
        	finish();
        	return;
        } 
        
        //XML
        addPreferencesFromResource( R.xml.preference_about_licenses );
        PreferenceScreen screen = this.getPreferenceScreen();
        
        if(projects != null){
        	// Drops whatever the XML resource added, leaving only the rows built below.
        	screen.removeAll();
        }
        
        //For each project's license
        int projectSize = (projects != null ? projects.length : 0);
        final Activity parentActivity = this;
        for(int projectCnt2 = 0; projectCnt2 < projectSize; projectCnt2++){
            final LicensedProject proj = (LicensedProject)projects[projectCnt2];
            
        	Preference project = new Preference(this);
        	project.setTitle(proj.name);	
        	project.setSummary(proj.license.name);
        	
        	//On Click
        	project.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
				@Override
				public boolean onPreferenceClick(Preference arg0) {  
			        //check time interval
			        long currentTimeMillis = System.currentTimeMillis();
			        // A tap within 500 ms of the last accepted one is consumed with no action. If
			        // the last tap was at 1000, a tap at 1400 is dropped, while a tap at 1500 is
			        // accepted because 1500 is not less than 1500.
			        if ((lastClickTime + clickIntervalMillis) > currentTimeMillis) {
			            return true;
			        }
			        lastClickTime = currentTimeMillis;
			        
			        if (proj != null){
			        	if(proj.url != null){
			        		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(proj.url));
			        		ActivityUtils.startActivity(parentActivity, browserIntent);
			        	}		        	
			        }
			        // Returning false leaves the click unhandled, so default preference handling
			        // also runs.
			        return false;
				}	        	
	        });//setOnPreferenceClickListener
        	
        	screen.addPreference(project);
       }

		//To support home button and actionbar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
	        actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowTitleEnabled(true);
			
	        Bundle extra2 = this.getIntent().getExtras();
	    	if( extra2!= null && extra2.containsKey("iconid") ){
	    		actionBar.setIcon( extra2.getInt("iconid"));
	    	}	
        } 

        //set ListView's selector
        getListView().setSelector( R.drawable.image_preference_selector);
    }//onCreate
    
    
    //event handler method
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	if (item.getItemId() == android.R.id.home) {        		
    		// The caller receives android.R.id.home as the result code.
    		setResult(android.R.id.home);
            finish();
            return true;
    	}
    	else{
    		return super.onOptionsItemSelected(item);
    	}
    }    
	
}//LicenseListActivity
