/*
 * Answers a SideSync request for the open document's details. On the matching broadcast, it asks
 * the ISideSyncImpl given at construction for the document path and focused page, then passes both
 * to ActivityUtils.sendFileInfo.
 */
package com.tf.thinkdroid.common.util.samsung.sidesync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tf.thinkdroid.common.util.ActivityUtils;

/**
 * SideSync Sending BroadcastReceiver
 * 
 */
public class SideSyncBroadCastReceiver extends BroadcastReceiver {

    final ISideSyncImpl mSideSyncImpl;
    
    public SideSyncBroadCastReceiver(ISideSyncImpl impl) {
        mSideSyncImpl = impl;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The action is matched case-insensitively, and any other action is ignored.
        if (action != null && action.equalsIgnoreCase("com.sec.android.sidesync.action.REQUEST_LORDEDOR_FILEINFO")) {
            String curFile = mSideSyncImpl.getSideSyncDocPath();
            // The page is shifted up by one before sending, so a focused page of 0 goes out as 1.
            int currentPageNumber = mSideSyncImpl.getSideSyncFocusedPage() + 1; 
            Log.e("LORDEDOR-SIDESYNC", " SAMSUNG_SIDESYNC_INTENT_REQUEST_FILEINFO : documentPath = " + curFile + " focusedPage = " + currentPageNumber);
            ActivityUtils.sendFileInfo(context, curFile, currentPageNumber);
        }
    }
}
