/*
 * Runtime-permission gate for the app's activities. On every onStart it checks all of
 * PermissionUtils.REQUIRED_PERMISSIONS. If all are granted it calls the onCreateBeWraped hook;
 * otherwise it collects the denied ones and either requests them straight away or first shows an
 * explanatory dialog whose positive button requests them. onRequestPermissionsResult records each
 * answered permission in the "permission2.pref" file, broadcasts the results, and either finishes
 * or calls the hook. isDialogShowing, set before a request and cleared in the result callback,
 * lets only one system request be in flight at a time.
 */
package com.tf.thinkdroid.common.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.thinkdroid.common.util.PermissionUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Base activity that checks the core permissions.
 * 1. check and ask permission.
 * 2. if not grant permition, finish activity.
 * 3. if grant permition, create activity.
 */
public class LordedorActivity extends Activity {
    
    public int getResourceId(String name, String subName, String packageName) {
        // Looks resources up by name at runtime. Android's getIdentifier returns 0 when no
        // resource matches.
        return this.getResources().getIdentifier(name, subName, packageName);
    }
    
    protected boolean isNotResumeable() {
        return false;
    }
    
    protected boolean isDialogActivity() {
        return false;
    }

    
    private static final String KEY_IS_DIALOG_MODE = "isDialogMode";
    private static final String PREF_PERMISSION = "permission2.pref";
    /**
     * Request code that onActivityResult matches. A cancelled result with this code finishes the
     * activity.
     */
    protected static final int REQUEST_CHECK_PERMISSION = 131123;
    private static final int REQUEST_CODE_CHECK_PERMISSION = 1;
    protected static final int REQUEST_CODE_CHECK_PERMISSION_ON_CREATE_TIME = 2;
    protected static final int REQUEST_CODE_CHECK_PERMISSION_ACTION = 3;
    private boolean isShowingCheckPermissionDialog = false;
    /**
     * isBeforeOnCreate is only passed along. Only the entries that
     * PermissionUtils.filterRequestedPermissions returns reach the check.
     */
    protected void startcheckCorePermissionActivity(boolean isBeforeOnCreate) {
        String[] permissions = (String[]) PermissionUtils.REQUIRED_PERMISSIONS.toArray(
                new String[PermissionUtils.REQUIRED_PERMISSIONS.size()]);
        
        startPermissionActivity(isBeforeOnCreate, true, PermissionUtils.filterRequestedPermissions(this, permissions));
    }
    

    
    private boolean isDialogShowing = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isDialogActivity()) {
            // Dialog activities finish on the first denied permission. break prevents finish from
            // being called once per missing permission.
            int[] results = PermissionUtils.checkPermissions(this, 
                    (String[]) PermissionUtils.REQUIRED_PERMISSIONS.toArray(new String[PermissionUtils.REQUIRED_PERMISSIONS.size()]));
            for(int i=0; i<results.length; i++) {
                if(results[i] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                    break;
                }
            }
        }
        // Nothing after this runs when a permission is missing. onStart starts the check.
        if (isNotResumeable()) {
            int[] results = PermissionUtils.checkPermissions(this, 
                    (String[]) PermissionUtils.REQUIRED_PERMISSIONS.toArray(new String[PermissionUtils.REQUIRED_PERMISSIONS.size()]));
            for(int i=0; i<results.length; i++) {
                if(results[i] != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
        }
    }
    
    public void onCreateBeWraped(Bundle savedInstanceState) {
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled permission check ends this activity. Subclasses call super first so that
        // this runs before their own handling.
        if(requestCode == REQUEST_CHECK_PERMISSION && resultCode == Activity.RESULT_CANCELED){
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        
    	// Runs on every start, not just the first one, so a permission revoked while the app was
    	// in the background is caught when the user returns. For example, with three required
    	// permissions and the second one denied, the loop marks not-all-granted and the check flow
    	// starts.
    	String[] permissions = (String[]) PermissionUtils.REQUIRED_PERMISSIONS.toArray(
    			new String[PermissionUtils.REQUIRED_PERMISSIONS.size()]);
    	int[] results = checkRuntimePermissions(permissions, REQUEST_CODE_CHECK_PERMISSION_ON_CREATE_TIME);
    	ArrayList<String> requestPermissions = new ArrayList<String>();
    	boolean isAllPermissionsGranted = true;
    	for (int i = 0; i < results.length; i++) {
    		if (results[i] != PackageManager.PERMISSION_GRANTED) {
    			requestPermissions.add(permissions[i]);
    			isAllPermissionsGranted = false;
    		}
    	}
    	if (isAllPermissionsGranted) {
    	    onCreateBeWraped(null);
    		return;
    	} else {
    	    startcheckCorePermissionActivity(true);
    	}
    }

    protected int[] checkRuntimePermissions(String[] permissions, int runMode) {
        final String[] filteredPermissions = PermissionUtils.filterRequestedPermissions(LordedorActivity.this, permissions);
        // The filter must keep every entry. If 3 permissions go in and only 2 come out,
        // IllegalArgumentException is thrown. runMode does not affect the check.
        if (filteredPermissions == null || permissions == null || filteredPermissions.length != permissions.length) {
            throw new IllegalArgumentException("Use invalid permissions. " +
                    "Check your AndroidManifest.xml");
        }
        
        return PermissionUtils.checkPermissions(LordedorActivity.this, permissions);
    }

    protected void startPermissionActivity(boolean isBeforeCreate, boolean isCore, String[] permission) {
        // The isCore value passed to checkPermissions is always true, whatever arguments the
        // caller gives.
        checkPermissions(true, permission);
    }
    
    private void checkPermissions(boolean isCore, String[] permission) {
        int[] results = PermissionUtils.checkPermissions(this, permission);
        boolean isAllGranted = true;
        ArrayList<String> noGrantedPermissions = new ArrayList<String>();
        for (int i = 0; i < results.length; i++) {
            if (results[i] != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
                // Denied permissions are collected in their original order, and these are the ones
                // the dialog lists.
                noGrantedPermissions.add(permission[i]);
            }
        }
        // With every permission granted, the results are broadcast and this activity finishes. An
        // empty results array also takes this branch, because the loop never clears the flag.
        if(isAllGranted) {
            notifyPermissionsAreGranted(isCore, permission, results);
            finish();
        } else {
            updateMessage(noGrantedPermissions);
        }
    }

    private void notifyPermissionsAreGranted(boolean isCore, String[] permissions, int[] results) {
        // The results travel as the "permissions" and "grantResults" extras. Nothing is sent when
        // isCore is false.
        Intent intent = new Intent();
        intent.putExtra("permissions", permissions);
        intent.putExtra("grantResults", results);
        if(isCore) {
            sendBroadcast(intent);
        }
    }

    /**
     * 
     * @param permission need permissions
     */
    private void requestRuntimePermissions(final String[] permission, final int requestCode) {
        if(permission == null || permission.length == 0) {
            return;
        }
        
        // Below API 23, or when the app targets an older API, no runtime request is made and the
        // method returns quietly.
        if (Build.VERSION.SDK_INT < 23 || this.getApplicationInfo().targetSdkVersion < 23) {
            return;
        }
        try {
            // While a request is outstanding, further calls do nothing. onRequestPermissionsResult
            // clears the flag.
            if(isDialogShowing==false) {
                isDialogShowing = true;
               // Activity.requestPermissions is found through reflection. If the lookup or the
               // call fails, the exception is only printed and no request is made.
               getClass().getMethod("requestPermissions", String[].class, int.class).invoke(this, permission, requestCode);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    
    private boolean shouldShowRequestPermissionRationale(String[] permissions) {
        boolean isNeededShowDialog = true;
        try {
            Method method = getClass().getMethod("shouldShowRequestPermissionRationale",  String.class);
            for(String permission : permissions) { 
                // Each pass overwrites the previous value, so only the system answer for the last
                // permission remains.
                isNeededShowDialog = (Boolean) method.invoke(this, permission);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        
        SharedPreferences pref = getSharedPreferences("permission2.pref", MODE_PRIVATE);
        boolean notshow = true;
        for(String permission : permissions) { 
            // A permission with no stored entry defaults to true, meaning it has never been
            // answered. Both reads return the same value.
            notshow = pref.getBoolean(permission, true);
            // Any permission that has never been answered forces true. For example, if A is stored
            // false and B is absent, the result is true. If every permission is stored false, the
            // result is the system answer for the last one.
            if(pref.getBoolean(permission, notshow)) {
                isNeededShowDialog = true;
            }
        }
        return isNeededShowDialog;
    }
    
    private void updateMessage(ArrayList<String> permissaions) {
        int resIdAppName;
        final String[] permissions = permissaions.toArray(new String[permissaions.size()]);
        // A true result requests the permissions directly. A false result shows the app's own
        // dialog first.
        if(shouldShowRequestPermissionRationale(permissions)) {
            requestRuntimePermissions(permissions, 1234);
        } else {
            resIdAppName = this.getApplicationInfo().labelRes;
            
            LayoutInflater inflater = LayoutInflater.from(this);
            // The layout, ids and strings are found by name, so they must exist in the running
            // package's resources.
            View permissionDialogView = inflater.inflate(getResourceId("permission_dialog", "layout", getPackageName()), null);
            
            TextView messageText = (TextView)permissionDialogView.findViewById(getResourceId("message", "id", getPackageName()));
            // The app label is wrapped in bold HTML tags and inserted into the message format
            // string, and Html.fromHtml then renders it.
            messageText.setText(Html.fromHtml(getString(getResourceId("permission_dialog_message", "string", getPackageName()), (Object)("<b>"+getString(resIdAppName)+"</b>"))));
            
            LinearLayout permissionList = (LinearLayout) permissionDialogView.findViewById(getResourceId("permission_list", "id", getPackageName()));
            
            for(String per : permissaions) {
                try {
                    PermissionInfo permissionInfo = getPackageManager().getPermissionInfo(per, PackageManager.GET_META_DATA);
                    // Each denied permission becomes one row showing its group's icon and label.
                    // If the permission or its group cannot be found, that row is skipped.
                    PermissionGroupInfo permissionGroupInfo = getPackageManager().getPermissionGroupInfo(permissionInfo.group, PackageManager.GET_META_DATA);
                    TextView itemText = new TextView(this);
                    itemText.setCompoundDrawablePadding(10);
                            Drawable icon = null;
                            if (Build.VERSION.SDK_INT >= 22) {
                            	try{
                                // From API 22 the unbadged group icon is loaded through
                                // reflection. If the call fails, the icon stays null.
                                icon = (Drawable) permissionGroupInfo.getClass().getMethod("loadUnbadgedIcon", PackageManager.class).invoke(permissionGroupInfo, getPackageManager());
                            	} catch (NoSuchMethodException e) {
                            		e.printStackTrace();
                            	} catch (InvocationTargetException e) {
                            		e.printStackTrace();
                            	} catch (IllegalAccessException e) {
                            		e.printStackTrace();
                            }
                            } else {
                                icon = permissionGroupInfo.loadIcon(getPackageManager());
                            }
                            icon.mutate().setColorFilter(0x80252525, PorterDuff.Mode.MULTIPLY); // 80 : alpha
                            itemText.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
                            itemText.setText(permissionGroupInfo.loadLabel(getPackageManager()));
                            itemText.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                            itemText.setGravity(Gravity.CENTER_VERTICAL);
                            itemText.setTextColor(getResources().getColor(android.R.color.black));
                            permissionList.addView(itemText);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
            builder.setView(permissionDialogView);
            builder.setNegativeButton(getResourceId("cancel", "string", this.getPackageName()), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Declining closes the whole activity, just as cancelling the dialog does.
                    finish();
                }
            });
            builder.setPositiveButton(getResourceId("permission_dialog_btn_positive", "string", this.getPackageName()),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            requestRuntimePermissions(permissions, 1234);
                        }
                    });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });

            AlertDialog alert = builder.create();
            // Outside touches cannot dismiss the dialog, so it closes only through its buttons or
            // a cancel such as the back key.
            alert.setCanceledOnTouchOutside(false);
            alert.show();
        }
    }
    
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		// An empty grantResults array leaves this false, so the activity finishes.
		boolean granted = grantResults.length > 0;
		for (int grantResult : grantResults) {
			if (grantResult != PackageManager.PERMISSION_GRANTED) {
				granted = false;
			}
		}
        // Cleared so that a later requestRuntimePermissions call can send a new request.
        isDialogShowing = false;
		SharedPreferences pref = getSharedPreferences("permission2.pref", MODE_PRIVATE);
		for(String permission : permissions) {
	        // Marks each answered permission as asked, so the next rationale check relies on the
	        // system's answer instead of forcing a direct request.
	        pref.edit().putBoolean(permission, false).commit();
		}
		
        // The results are broadcast whether or not they were granted.
        notifyPermissionsAreGranted(true, permissions, grantResults);
        ArrayList<String> noGrantedPermissions = new ArrayList<String>();
        boolean isAllGranted = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
            }
        }
		// Finishes when any result is denied or none came back. Otherwise it runs onCreateBeWraped.
		if( !granted || !isAllGranted) {
			finish();
		} else {
		    onCreateBeWraped(null);
		}
	}
}
