package com.tf.thinkdroid.common.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Utility class for executing common operations on permissions.
 */
public final class PermissionUtils {

  /** List of permissions which are required by the app. */
  public static final List REQUIRED_PERMISSIONS = Collections.unmodifiableList(
          Arrays.asList(
                  Manifest.permission.WRITE_EXTERNAL_STORAGE,
                  Manifest.permission.READ_PHONE_STATE,
                  Manifest.permission.GET_ACCOUNTS));

  /**
   * Returns the app-op mode from noteProxyOp. MODE_ALLOWED is 0, the same as PERMISSION_GRANTED.
   * When the permission has no op or reflection fails, it returns -1, which equals
   * PERMISSION_DENIED.
   */
  private static int checkAppOpPermission(Activity activity, String permission) {
    try {
      Method permissionToOp = android.app.AppOpsManager.class.getMethod("permissionToOp", String.class);
      Method noteProxyOp = android.app.AppOpsManager.class.getMethod("noteProxyOp", String.class, String.class);

      // check the op permission.
      String op = (String) permissionToOp.invoke(null, permission);
      if (op != null) {
        AppOpsManager appOpsManager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        return (int) noteProxyOp.invoke(appOpsManager, op, activity.getPackageName());
      }

    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }

    return -1;
  }

  /**
   * Returns true if all elements within the array are equal to
   * {@link PackageManager#PERMISSION_GRANTED PERMISSION_GRANTED},
   * including when the array is empty.
   *
   * @param grantResults a permission result array
   * @return whether all grantResults are equal to
   * {@code PERMISSION_GRANTED}.
   */
  public static boolean allGranted(int[] grantResults) {
    // An empty array yields true.
    for (int result : grantResults) {
      if (result != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  private static boolean containsObject(Object[] haystack, Object needle) {
    for (Object element : haystack) {
      // Null-safe equality: a null needle matches only a null element.
      if (element == null ? needle == null : needle != null && element.equals(needle)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Checks if a list of permissions are currently granted to the app.
   *
   * @param activity
   * @param permissions
   * @return an array, indicating either {@link
   * PackageManager#PERMISSION_GRANTED} or {@link
   * PackageManager#PERMISSION_DENIED} for each permission in the input
   * array.
   */
  public static int[] checkPermissions(Activity activity, String[] permissions) {
    int[] permissionResult = new int[permissions.length];

    // Runtime checks apply from M on, and only for apps targeting M or later. Older targets are
    // checked through their app-op mode instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
        permissionResult = checkSelfPermissions(activity, permissions);
      } else {
        permissionResult = new int[permissions.length];
        List<String> requestList = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
          permissionResult[i] = checkAppOpPermission(activity, permissions[i]);
        }
      }

    } else {
      // Before M, permissions are granted at install time, so the package manager answer is final.
      for (int i = 0; i < permissions.length; i++) {
        permissionResult[i] = activity.getPackageManager()
                .checkPermission(permissions[i], activity.getPackageName());
      }
    }

    return permissionResult;
  }

  /**
   * Filters a list of permissions based on which of them were previously
   * declared in the application manifest file, thus returning a reduced
   * array. This only works when each element supplied as permission
   * corresponds to one declared in the manifest file.
   *
   * @param context
   * @param permissionNames
   * @return the declared permissions, empty if the package cannot be found
   */
  public static String[] filterRequestedPermissions(Context context, String[] permissionNames) {
    // If the package is not found, this stays null and the result is an empty array.
    String[] requestedPermissions = null;
    try {
      requestedPermissions =
              context.getPackageManager()
                      .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS)
                      .requestedPermissions;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    ArrayList<String> result = new ArrayList<>();

    if (requestedPermissions != null) {
      for (String permissionName : permissionNames) {
        if (containsObject(requestedPermissions, permissionName)) {
          result.add(permissionName);
        }
      }
    }
    // The result keeps the order of permissionNames and drops names not in the manifest.
    return result.toArray(new String[result.size()]);
  }

  /**
   * Calls checkSelfPermission on the activity through reflection.
   *
   * @param activity
   * @param permissionNames
   * @return an array containing permissions for each element in the input
   * array, each element will be one of {@link
   * PackageManager#PERMISSION_GRANTED} or {@link
   * PackageManager#PERMISSION_DENIED}.
   */
  @TargetApi(23)
  private static int[] checkSelfPermissions(Activity activity, String[] permissionNames) {
    // If reflection fails, entries stay 0, which equals PERMISSION_GRANTED.
    int[] permissionResult = new int[permissionNames.length];

    try {
      // getMethod also finds the public method inherited from Context.
      Method method = activity.getClass().getMethod("checkSelfPermission", String.class);
      for (int i = 0; i < permissionNames.length; i++) {
        permissionResult[i] = (int) method.invoke(activity, permissionNames[i]);
      }
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }

    return permissionResult;
  }
}
