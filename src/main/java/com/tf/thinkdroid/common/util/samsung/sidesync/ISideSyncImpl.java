package com.tf.thinkdroid.common.util.samsung.sidesync;

/**
 * A document screen that answers SideSync's question for the open file and its page
 * (SideSyncBroadCastReceiver).
 */
public interface ISideSyncImpl {

	/** @return the path of the open document */
	String getSideSyncDocPath();

	/** @return the index, from 0, of the page in view */
	int getSideSyncFocusedPage();
}
