/*
 * Reads device state from resources and system services: screen size class and smallest width,
 * dp-to-pixel conversion, screen and status bar sizes, an owner name, and a partial wake lock.
 * Every method reads fresh values on each call, and nothing is cached. The wake lock helpers check
 * isHeld, so repeated acquire or release calls stay balanced.
 */
package com.tf.thinkdroid.common.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen size classes, unit conversion, and a few device helpers.
 */
public final class DensityUtil {

	private static int sizeClass(Context context) {
		// Masks screenLayout down to its size bits, which gives SMALL, NORMAL, LARGE, XLARGE or
		// UNDEFINED.
		return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
	}

	public static boolean isLargeScreen(Context context) {
		// The size constants grow with the screen size, so both LARGE and XLARGE pass.
		return sizeClass(context) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isSmallScreen(Context context) {
		// Normal, small and undefined sizes all count as small here.
		return !isLargeScreen(context);
	}

	public static boolean isTablet(Context context) {
		// Uses the smallest width in dp, so the answer stays the same when the screen rotates.
		return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}

	public static float dpToPxFloat(Context context, float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	public static int dpToPx(Context context, int dp) {
		// Rounds to the nearest pixel: at density 1.5, 3dp gives 4.5, which rounds to 5.
		return Math.round(dpToPxFloat(context, dp));
	}

	/**
	 * @return the width and height of the screen in pixels.
	 */
	public static int[] getScreenSize(Activity activity) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}

	public static int getStatusBarHeight(Activity activity) {
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// The platform dimension is looked up by name; when it is not found the id is 0 and the
		// height is taken as 0.
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}

	/**
	 * @return the name of the device's first account, or the device model when it has none.
	 */
	public static String getUserName(Context context) {
		Account[] accounts = AccountManager.get(context).getAccounts();
		// Falls back to the device model when no account is visible to the app.
		return accounts.length > 0 ? accounts[0].name : Build.MODEL;
	}

	public static PowerManager.WakeLock createWakeLock(Activity activity, String tag) {
		PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
		// The lock is created but not acquired; a partial lock keeps the CPU running while the
		// screen may turn off.
		return pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
	}

	public static void acquireWakeLock(PowerManager.WakeLock lock) {
		// Acquiring only when the lock is not held keeps a reference-counted lock from needing
		// more releases than acquires.
		if (lock != null && !lock.isHeld())
			lock.acquire();
	}

	public static void releaseWakeLock(PowerManager.WakeLock lock) {
		// Releasing only when the lock is held avoids the exception that release throws on a lock
		// that is not held.
		if (lock != null && lock.isHeld())
			lock.release();
	}
}
