/*
 * Groups file extensions by document family and answers case-insensitive membership questions
 * about them. It also reads the app's version string and two boolean manifest meta-data flags.
 * isWriteExtension, and isSupportedExtension through it, chooses between two write lists using a
 * classpath probe cached in static fields, so the first call fixes that choice for the process.
 * The other checks are plain linear scans with no shared state.
 */
package com.tf.thinkdroid.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.tf.base.DebugFlags;

public class ProductUtils {

    /**
     * Unlike javaWriteExtensions this list includes "xml"; it is used only when
     * isNativeWriteAvailable returns false.
     */
    public static final String[] writeExtensions = {"txt", "xml", "rtf", "doc", "docx", "dot", "dotx", "hwdt", "wbk"};
    public static final String[] javaWriteExtensions = {"txt", "rtf", "doc", "docx", "dot", "dotx", "hwdt", "wbk"};
    public static final String[] spreadsheetExtensions = {"xls", "xlsx", "csv", "xlt", "xltx", "xlsm", "cbk"};
    public static final String[] presentationExtensions = {"ppt", "pptx", "pps", "ppsx", "pot", "potx", "sbk"};
    public static final String[] pdfAndZipExtensions = {"pdf", "zip"};
    public static final String[] drmExtensions = {"dcf", "dm", "odf", "o4a", "o4v", "jad", "jar"};
    public static final String[] pdfOnlyExtensions = {"pdf"};
    public static final String[] hwpExtensions = {"hwp", "hwt"};
    public static final String[] wbkExtensions = {"wbk"};
    public static final String[] cbkExtensions = {"cbk"};
    public static final String[] sbkExtensions = {"sbk"};

    /**
     * Probe state for isNativeWriteAvailable: useNativeWrite is meaningful only after
     * nativeWriteChecked turns true, and neither value is reset afterwards.
     */
    private static boolean nativeWriteChecked = false;
    private static boolean useNativeWrite = true;

    public static String getVersionString(Context context) {
        String packageName = context.getPackageName();

        String versionStr = "";
        try {
            PackageManager pm = context.getPackageManager();
            versionStr = pm.getPackageInfo(packageName, 0).versionName;
            // A versionCode above zero is appended after ".r", so versionName "2.1" with code 345
            // gives "2.1.r345"; a code of 0 leaves just the name.
            int versionCode = pm.getPackageInfo(packageName, 0).versionCode;
            if (versionCode > 0) {
                versionStr = versionStr + ".r" + versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ProductUtils", "Package not found. could not get version infomation.");
            // An unknown package yields an empty string rather than null.
            versionStr = "";
        }
        return versionStr;
    }




    private static boolean isNativeWriteAvailable() {
        // The probe runs only on the first call; every later call returns the cached flag.
        if (false == nativeWriteChecked) {
            try {
                // Passing false loads the class without running its static initializer; if the
                // class is found, the native write list applies.
                Class.forName("com.tf.thinkdroid.write.ni.viewer.AbstractWriteActivity",
                        false, ProductUtils.class.getClassLoader());
                useNativeWrite = true;
            } catch (ClassNotFoundException e) {
                // A missing class switches to the list that includes "xml".
                useNativeWrite = false;
                try {
                    Class.forName("com.tf.thinkdroid.write.viewer.WriteViewerActivity",
                            false, ProductUtils.class.getClassLoader());
                } catch (ExceptionInInitializerError e1) {
                    useNativeWrite = false;
                } catch (ClassNotFoundException e1) {
                }
            } catch (ExceptionInInitializerError e) {
                useNativeWrite = true;
            }
            nativeWriteChecked = true;
            if (DebugFlags.isDebugEnabled()) {
                Log.d("ProductUtils", "[useNativeWrite] " + useNativeWrite);
            }
        }
        return useNativeWrite;
    }


    /**
     * Returns whether the extension is a supported write, spreadsheet, presentation, pdf or hwp type.
     * @param extension
     * @return
     */
    public static boolean isSupportedExtension(String extension) {
        // Only pdfOnlyExtensions counts here, so "zip" is not supported and the drm list is not
        // consulted; "XLSX" matches through the case-insensitive scan.
        return isWriteExtension(extension) || containsIgnoreCase(spreadsheetExtensions, extension) ||
               containsIgnoreCase(presentationExtensions, extension) || containsIgnoreCase(pdfOnlyExtensions, extension) ||
               containsIgnoreCase(hwpExtensions, extension);
    }

    /**
     * A null extension never matches, because equalsIgnoreCase(null) is false.
     */
    private static boolean containsIgnoreCase(String[] baseExtensions, String extension) {
        for (int i=0; i<baseExtensions.length; i++) {
            if (baseExtensions[i].equalsIgnoreCase(extension)) return true;
        }
        return false;
    }

    public static boolean hasAmDriveFlag(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // Reads the boolean under thinkdroid.amdrive from the application's manifest
            // meta-data; a missing bundle, missing key, unknown package or NullPointerException
            // all give false.
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle != null) {
                return bundle.getBoolean("thinkdroid.amdrive", false);
            }
        } catch (PackageManager.NameNotFoundException ex) {
            // Ignore exception
        } catch (NullPointerException ex) {
            // Ignore exception
        }
        return false;
    }

    /**
     * For example, "xml" counts as a write extension only when the native probe fails, because
     * javaWriteExtensions lacks it, while "docx" counts either way.
     */
    public static boolean isWriteExtension(String extension) {
        if (isNativeWriteAvailable()) {
            return containsIgnoreCase(javaWriteExtensions, extension);
        } else {
            return containsIgnoreCase(writeExtensions, extension);
        }
    }

    public static boolean hasAmLiteFlag(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // Same lookup as hasAmDriveFlag, but for the thinkdroid.amlite key, with the same
            // false fallbacks.
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle != null) {
                return bundle.getBoolean("thinkdroid.amlite", false);
            }
        } catch (PackageManager.NameNotFoundException ex) {
            // Ignore exception
        } catch (NullPointerException ex) {
            // Ignore exception
        }
        return false;
    }

    public static boolean isSpreadsheetExtension(String ext) {
        return containsIgnoreCase(spreadsheetExtensions, ext);
    }

    public static boolean isPresentationExtension(String ext) {
        return containsIgnoreCase(presentationExtensions, ext);
    }

    /**
     * Matches "pdf" alone, so "zip" is rejected even though pdfAndZipExtensions lists it.
     */
    public static boolean isPdfOnlyExtension(String ext) {
        return containsIgnoreCase(pdfOnlyExtensions, ext);
    }
    public static boolean isHwpExtension(String ext) {
    	return containsIgnoreCase(hwpExtensions, ext);
    }
}
