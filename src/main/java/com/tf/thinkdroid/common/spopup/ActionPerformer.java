/*
 * Lets popup controls run actions by id in four ways: with the id alone, with a result intent,
 * with a selected tag, or with table input values. The two performActionWithExtras overloads
 * differ in argument order: id then Intent, or tag then id.
 */
package com.tf.thinkdroid.common.spopup;

import android.app.Activity;
import android.content.Intent;

/**
 * Runs the action behind a popup control by the control's id.
 */
public interface ActionPerformer {

	void performAction(Activity container, int id);

	/**
	 * Runs the action with data as its intent and RESULT_OK as its result code.
	 */
	void performActionWithExtras(Activity container, int id, Intent data);

	/**
	 * Runs the action with tag as its selected value.
	 */
	void performActionWithExtras(Activity container, Object tag, int id);

	/**
	 * Runs the action with the values of a table input, such as rows and columns.
	 */
	void performTableInputAction(Activity container, int id, int[] values);
}
