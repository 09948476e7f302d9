/*
 * Two getters that popup code uses to reach the activity's action performer and its layout flags.
 */
package com.tf.thinkdroid.common.spopup;

/**
 * An activity whose popup controls run their actions through its ActionPerformer.
 */
public interface SPopupHost {

	ActionPerformer getActionPerformer();

	/**
	 * @return the flags of the popup layout the activity uses.
	 */
	int getSPopupUIType();
}
