/*
 * Implemented by an activity so that an ActionBarManager can register with it through attach.
 */
package com.tf.thinkdroid.common.widget;

/**
 * An activity that an ActionBarManager serves.
 */
public interface ActionbarHost {

	void setActionbarManager(ActionBarManager manager);

	/**
	 * @return the object that holds the action bar, normally the activity itself.
	 */
	Object getActionbarContainer();
}
