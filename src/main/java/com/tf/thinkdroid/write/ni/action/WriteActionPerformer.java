/*
 * Turns each call from popup controls into an ActionArgs and passes it to the container's
 * performAction. The container must therefore be a TFActivity, or the cast throws
 * ClassCastException.
 */
package com.tf.thinkdroid.write.ni.action;

import android.app.Activity;
import android.content.Intent;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.ActionDelegateBase;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.spopup.ActionPerformer;

/**
 * Runs the action that the write screen registered under a control's id.
 */
public class WriteActionPerformer implements ActionPerformer {

	@Override
	public void performAction(Activity container, int id) {
		((TFActivity) container).performAction(id, new ActionArgs());
	}

	@Override
	public void performActionWithExtras(Activity container, int id, Intent data) {
		// Two extras are set, the intent and a RESULT_OK code, so the action receives them the way
		// it would receive an activity's result.
		ActionArgs args = new ActionArgs(2);
		ActionDelegateBase.setExtraIntent(args, data);
		ActionDelegateBase.setExtraResultCode(args, Activity.RESULT_OK);
		((TFActivity) container).performAction(id, args);
	}

	@Override
	public void performActionWithExtras(Activity container, Object tag, int id) {
		ActionArgs args = new ActionArgs(1);
		// The selected tag is the only extra here.
		ActionDelegateBase.setExtraSelected(args, tag);
		((TFActivity) container).performAction(id, args);
	}

	@Override
	public void performTableInputAction(Activity container, int id, int[] values) {
		// The numbers are put in a new Intent under "values". That intent then goes through the
		// intent overload, so the action gets it with RESULT_OK.
		performActionWithExtras(container, id, new Intent().putExtra("values", values));
	}
}
