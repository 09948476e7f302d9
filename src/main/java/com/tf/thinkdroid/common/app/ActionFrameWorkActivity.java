/*
 * Base activity that routes activity results and permission outcomes to action delegates
 * registered by integer id. putAction stores each delegate in mActionMap, and onActivityResult and
 * changeColor look one up by request code and hand it the result intent and code in a two-slot
 * ActionArgs. When checkActionRuntimePermissions finds a denied permission, it parks the action in
 * blockedAction, and a later RESULT_OK for REQUEST_CHECK_PERMISSION replays it through
 * releaseAction. onCreate also reads a login flag from an external content provider, records the
 * UI thread and builds the state updater, while touch, focus and action-mode events are forwarded
 * to the FullScreener.
 */
package com.tf.thinkdroid.common.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import com.tf.base.DebugFlags;
import com.tf.base.measure.PerfMeasure;
import com.tf.common.util.algo.SparseArray;
import com.tf.thinkdroid.common.dex.DexHelper;
import com.tf.thinkdroid.common.spopup.ActionPerformer;
import com.tf.thinkdroid.common.spopup.SPopupHost;
import com.tf.thinkdroid.common.toolbar.FormatToolbarManager;
import com.tf.thinkdroid.common.util.DensityUtil;
import com.tf.thinkdroid.common.util.MemoryManager;
import com.tf.thinkdroid.common.util.ThemeUtils;
import com.tf.thinkdroid.common.widget.ActionBarManager;
import com.tf.thinkdroid.common.widget.Actionbar;
import com.tf.thinkdroid.common.widget.ActionbarHost;

/**
 * <code>ActionFrameWorkActivity<code> is a wrapper activity. ActionHost, ActivityLifeCycle Helper
 */

abstract public class ActionFrameWorkActivity extends LordedorActivity
                           implements ActivityLifecycleHelper, ActionHost, SPopupHost, ActionbarHost {

	/**
	 * Preference key that onDestroy resets to false in the DROPBOX_BALLOON_PREFRENCE file each
	 * time the activity is destroyed.
	 */
	public static final String IS_SHOW_DROPBOX_BALLOON = "is_show_dropbox_balloon";
    public static final String DROPBOX_BALLOON_PREFRENCE = "dropbox_balloon_preference";
    public static final int DROPBOX_FIRST_BALLOON_LOGIN = 10;
    /**
     * Popup held only through setDropboxBalloon and getDropboxBalloon. Nothing in this class
     * creates or shows it.
     */
    public PopupWindow dropboxBalloon;
    public static final String DROPBOX_LOGIN_COLUMN = "logged_in";
    /**
     * onCreate queries this content URI and reads DROPBOX_LOGIN_COLUMN from the first row of the
     * result.
     */
    public static final String DROPBOX_LOGIN_PROVIDER = "content://com.dropbox.android.provider.SDK/is_any_user_logged_in";
    public static final int DROPBOX_FIRST_BALLOON_NOT_LOGIN = 0;
    
    /**
     * Created in onCreate before super.onCreate, so it is already set by the time touch and focus
     * events are dispatched. Callers that dereference it directly fail if it is still null.
     */
    public FullScreener fullScreener;
    
    // ActionMap
    private SparseArray mActionMap = new SparseArray();

    public MemoryManager memoryManager = null;
    
    /**
     * Stays false when the provider query returns no cursor or no first row, and is set only once,
     * in onCreate.
     */
    protected boolean dropbox_Logged_In = false;
    protected boolean mShowDropboxBalloonResult = false;
    
    // Back Pressed Flag
    public boolean mBackpressed = false;
 
    // ControlBar
    public ActionBarManager mActionbarManager;

    // create FormatToolbar Manager
    protected FormatToolbarManager mFormatToolbarManager;

    // ActionPerformer
    private ActionPerformer mActionPerformer;

    // Handler
    private Handler mHandler;
    /**
     * Recorded in onCreate. Until then it is null, so isUiThread returns false.
     */
    private Thread mUiThread;

    // ActionBarController
    public Actionbar mActionbar;

    // Activity Pause State Flag
    protected boolean isPauseState = false;
    
    public static void initialize() {
    }

    public static String getTag() {
        return "AA";
    }

    /**
     * Returning true makes LordedorActivity.onCreate check the core permissions. If any is missing,
     * it starts the check and finishes this activity.
     */
    @Override
    protected boolean isNotResumeable() {
    	return true;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Does nothing unless onCreate has already stored a non-null StateUpdater.
        if (stateUpdater != null) {
            if (e.value != null) {
                getActionbarManager();
            } else {
                getActionbarManager();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // super runs first, so LordedorActivity can finish on a cancelled permission check before
        // anything here.
        super.onActivityResult(requestCode, resultCode, data);
         // A successful return from the permission check replays the parked action. Every other
         // result, including a cancelled permission check (which super has already finished), is
         // treated as a delegate result keyed by requestCode.
         if (requestCode == REQUEST_CHECK_PERMISSION
                 && resultCode == RESULT_OK) {
             releaseAction();
         } else {

             // The request code doubles as the action id. Results for ids that have no registered
             // delegate are dropped.
             ActionDelegateBase action = getAction(requestCode);

             if (action != null) {
                 // Slot capacity 2 matches the two extras set next: the result intent and the
                 // result code.
                 ActionArgs args = new ActionArgs(2);
                 ActionDelegateBase.setExtraIntent(args, data);
                 ActionDelegateBase.setExtraResultCode(args, resultCode);
                 action.action(args);
             }
        }

    }

    protected void releaseAction() {
        // Runs the delegate registered under the parked mode with its saved callback, then clears
        // the slot so the action cannot be replayed twice.
        if (blockedAction != null) {
            getAction(blockedAction.mode).action(blockedAction.callback);
        }
        blockedAction = null;
    }
    
    /**
     * Holds at most one pending action. A second blockAction call overwrites the first.
     */
    private LaunchState blockedAction;

    protected void blockAction(int launchMode, ActionArgs callback) {
        blockedAction = new LaunchState(this, launchMode, callback);
    }
    
    /**
     * Returns one flag per requested permission, in the same order. For example, results {GRANTED,
     * DENIED} become {true, false}, and the action is parked because one entry is false. It throws
     * IllegalArgumentException, through checkRuntimePermissions, if any entry fails the manifest
     * filter.
     */
    public boolean[] checkActionRuntimePermissions(String[] permissions, int runMode, ActionArgs callback) {
        int[] results = checkRuntimePermissions(permissions, REQUEST_CODE_CHECK_PERMISSION_ACTION);
        boolean[] booleanResults = new boolean[results.length];
        boolean isAllPermissionsGranted = true;
        for (int i = 0; i < results.length; i++) {
            booleanResults[i] = results[i] == PackageManager.PERMISSION_GRANTED;
            if (!booleanResults[i])
                isAllPermissionsGranted = false;
        }
        if (!isAllPermissionsGranted) {
            blockAction(runMode, callback);
        }
        return booleanResults;
    }

    protected abstract StateUpdater createStateUpdater();

    public void updateSPopup() {

    }

    public void onPrepareShowSPopup() {

    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The flag is set for both down and up events of the back key and cleared by any other
        // key. It is written before super dispatches the event, so handlers running during this
        // dispatch see the current value.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            mBackpressed = true;
        }else{
            mBackpressed = false;
        }
        return super.dispatchKeyEvent(event);    
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
   
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The full-screen helper sees every touch before normal view dispatch. It is skipped while
        // the helper is null.
        if(fullScreener !=null)
        fullScreener.handleTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (DebugFlags.isDebugEnabled()) {
            PerfMeasure.start("INIT_OPEN");
        }
        // Large screens always get the large layout. Other screens get the orientation from
        // current resources, which super has already updated for newConfig.
        ActionBarManager actionbarManager = getActionbarManager();
        if (actionbarManager != null) {
            if (DensityUtil.isLargeScreen((Context) this)) {
                actionbarManager.setLargeScreenLayout(true);
            } else {
                actionbarManager.applyOrientation(getResources().getConfiguration().orientation);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		    // This query runs before super.onCreate, so the flag is ready before any permission
		    // handling in the base class. A missing provider yields a null cursor, which leaves
		    // the flag false.
		    Cursor cursor = getContentResolver().query(Uri.parse(ActionFrameWorkActivity.DROPBOX_LOGIN_PROVIDER), null, null, null, null);
			if (cursor != null) {
				if ( cursor.moveToPosition(0) ) {
					// Any non-zero value in the login column counts as logged in.
					dropbox_Logged_In = cursor.getInt(cursor.getColumnIndex(DROPBOX_LOGIN_COLUMN)) != 0;
				}
				cursor.close();
			}
		
        if(isDroidDebugSupported()){
            DroidDebugger.init();
            DroidDebugger.attach(this);
        }

        if (DebugFlags.isDebugEnabled()) {
            PerfMeasure.log("INIT_OPEN", ActionFrameWorkActivity.class.getName() + ".onCreate-start");
        }
        fullScreener = new FullScreener(this, null);
        // LordedorActivity.onCreate may call finish() when permissions are missing. The setup below
        // still runs, because finish() does not end this method.
        super.onCreate(savedInstanceState);
        
        DexHelper.init(this);
        
        mHandler = new Handler();
        // Must be set here, on the thread running onCreate, so that isUiThread can compare
        // identities later.
        mUiThread = Thread.currentThread();

        this.stateUpdater = createStateUpdater();
        
        if (DebugFlags.isDebugEnabled()) {
            PerfMeasure.log("INIT_OPEN", ActionFrameWorkActivity.class.getName() + ".onCreate-end");
        }
        
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                    int bottom, int oldLeft, int oldTop, int oldRight,
                    int oldBottom) {
                // Reports true whenever the decor view is taller than 10 pixels after a layout
                // pass. For example, top 0 and bottom 1920 give 1920, so the value is true.
                hanldeSoftKeyboard(10 < (bottom - top));
            }
        });
        
        // Only above API 19 is the action bar icon replaced with an empty drawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            getActionBar().setIcon(new BitmapDrawable());
        }
        
        ThemeUtils.applyTheme(this);
        DisplayConfig.init(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Without a manager, returning true still lets the system show the menu, which stays
        // empty.
        if (mActionbarManager == null) {            
            return true;           
        }
        mActionbarManager.createOptionsMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(isDroidDebugSupported()){
            DroidDebugger.detach();
        }
        
        SharedPreferences data = getSharedPreferences(ActionFrameWorkActivity.DROPBOX_BALLOON_PREFRENCE, MODE_PRIVATE);
    	SharedPreferences.Editor editor = data.edit();
    	// commit writes synchronously, so the flag is stored before destruction continues.
    	editor.putBoolean(ActionFrameWorkActivity.IS_SHOW_DROPBOX_BALLOON, false); 
    	editor.commit();        
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        
        isPauseState = true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (mActionbarManager == null) {            
            return true;           
        }
        mActionbarManager.prepareOptionsMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        final Window window = getWindow();
        if(window != null) {
            final View decorView = window.getDecorView();
            if(decorView != null){
                // Clearing all system UI visibility flags restores the normal bars. The pause flag
                // is cleared only when a window and decor view exist.
                decorView.setSystemUiVisibility(0);
                isPauseState = false;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(fullScreener !=null)
            fullScreener.onWindowFocusChanged(hasFocus);
    }

    /**
     * Applies the same routing as the non-permission branch of onActivityResult, so callers can
     * forward a result to the delegate registered under requestCode.
     */
    public void changeColor(int requestCode, int resultCode, Intent data) {
        ActionDelegateBase action = getAction(requestCode);

        if (action != null) {
            ActionArgs args = new ActionArgs(2);
            ActionDelegateBase.setExtraIntent(args, data);
            ActionDelegateBase.setExtraResultCode(args, resultCode);
            action.action(args);
        }
    }
    
    @Override
    public ActionPerformer getActionPerformer() {
        return mActionPerformer;
    }

    public void setActionPerformer(ActionPerformer p) {
        mActionPerformer = p;
    }


    public Handler getHandler() {
        // Created lazily when called before onCreate. new Handler() binds to the calling thread's
        // Looper, so the first caller's thread decides where messages run.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    public Thread getUiThread() {
        return mUiThread;
    }

    public boolean isUiThread() {
        return mUiThread == Thread.currentThread();
    }

    private StateUpdater stateUpdater;
    
    public void hanldeSoftKeyboard(boolean showing) {
        
    }
    public void setFullScreenMode(boolean fullscreen) {
        if(fullScreener !=null)
            fullScreener.setFullScreen(fullscreen);
    }
    
    public void toggleFullScreenMode() {
        // Reads the current state and requests the opposite one.
        setFullScreenMode(!isFullScreenMode());
    }

    public boolean isFullScreenMode() {
        return fullScreener.isFullScreen();
    }
    // action

    public void putAction(int mode, ActionDelegateBase action) {
        // Registering the same mode again replaces the earlier delegate. The activity is then set
        // as the delegate's action listener.
        mActionMap.put(mode, action);
        action.setActionListener(this);
    }

    public void performAction(int mode, Object userData) {

    }

    // scope

    protected boolean isDroidDebugSupported() {
        return true;
    }
    
    public boolean isDropBoxLogin() {
    	return dropbox_Logged_In;
    }
    
    // ControlBar

    public ActionBarManager getActionbarManager() {
        return mActionbarManager;        
    }
 
    @Override
    public void setActionbarManager(ActionBarManager manager) {
        mActionbarManager = manager;
    }
    
 	// for Dropbox Balloon
 	@Override
 	public void setDropboxBalloon(PopupWindow dropboxBalloon){
  			this.dropboxBalloon = dropboxBalloon;
 	}
     
 	@Override
 	public PopupWindow getDropboxBalloon(){
        return this.dropboxBalloon;
    }  
    
    @Override
    public Object getActionbarContainer() {
        return this;
    }

    @Override
    public int getSPopupUIType() {
        return 69905;
    }

    public FormatToolbarManager getFormatToolbarManager() {
        return mFormatToolbarManager;
    }

    public void setFormatToolbarManager(FormatToolbarManager mFormatToolbarManager) {
        this.mFormatToolbarManager = mFormatToolbarManager;
    }
    
    /**
     * @return the corresponding action delegate of the actionItem if exists, null otherwise.
     */
    public ActionDelegateBase getAction (int actionId) {
        // The cast fails with ClassCastException if the stored value is not an ActionDelegateBase.
        return (ActionDelegateBase)mActionMap.get(actionId);
    }
    
    public MenuItem.OnMenuItemClickListener getMenuClickListener (int actionId) {
        // Reads the same map as getAction, so it works only for entries that also implement
        // OnMenuItemClickListener.
        return (MenuItem.OnMenuItemClickListener) mActionMap.get(actionId);
    }
    
	@Override
	public ActionMode startActionMode(ActionMode.Callback callback) {
		// Full-screen mode is switched off before the action mode starts. Calling this before
		// onCreate fails, because fullScreener is dereferenced without a null check.
		if(fullScreener.isFullScreen()){
			fullScreener.setFullScreen(false);
		}
		return super.startActionMode(callback);
	}
}
