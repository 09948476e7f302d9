/*
 * Opens a chooser for the activity's share intent. Overriding execute skips ShowAction's intent
 * and perform path, so no action type is set and needsUpdate keeps whatever value it already had.
 */
package com.tf.thinkdroid.show.action;

import android.content.Intent;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.util.ActivityUtils;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * share action
 *
 */
public final class ShareAction extends ShowAction {

	public ShareAction(ShowActivity activity, int labelResId) {
        super(activity, 2131492900);
    }
	
	@Override
	protected final void execute(ActionArgs args) {
		
		ShowActivity activity = getShowActivity();
		// create intent	
		Intent intent = ActivityUtils.createShareIntent(activity);
		
		// put chooser title
		intent.putExtra("title", 2131165187);
		ActivityUtils.startChooser(activity, intent, true);
	}
}
