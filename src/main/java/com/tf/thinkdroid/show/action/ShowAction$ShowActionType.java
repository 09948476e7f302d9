/*
 * Two kinds: no action, or navigation within a running slide show.
 */
package com.tf.thinkdroid.show.action;

/**
 * What an action does, as its arguments tell the action's listeners.
 */
public enum ShowAction$ShowActionType {
	NOTHING, SLIDE_SHOW_NAVIGATION
}
