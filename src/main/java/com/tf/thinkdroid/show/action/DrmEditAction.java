package com.tf.thinkdroid.show.action;

import android.content.Context;
import android.content.Intent;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowPreferences;

public final class DrmEditAction extends ShowAction {

	public DrmEditAction(ShowActivity showActivity, int actionID) {
		// The given actionID is ignored; this action always registers as menu_drm_edit.
		super(showActivity, R.id.menu_drm_edit);
	}

	@Override
	protected final Intent createIntent() {
		ShowActivity showActivity = getShowActivity();
		
		// Choose the action by the DRM edit permission.
		String action = "android.intent.action.VIEW";
		// A missing attribute counts as permitted, so EDIT is chosen unless the holder explicitly
		// denies editing.
		boolean hasPermission = showActivity.getSlideSession().getDocumentRef().holder.getBooleanProperty("drm_edit_permission", true);
		if (hasPermission) {
			action = "android.intent.action.EDIT";
		}

		// Start activity by selected DRM action
		Context applicationContext = showActivity.getApplicationContext();
		Intent intent = new Intent(applicationContext, ShowPreferences.class);
		intent.setAction(action);
		return intent;
	}
	
	/**
	 * ShowPreferences is no activity: the intent's action tells whether the document may be
	 * edited, and for EDIT the action runs handleAction in place of starting it.
	 */
	@Override
	protected final void execute(ActionArgs args) {
		if (Intent.ACTION_EDIT.equals(createIntent().getAction())) {
			needsUpdate = handleAction();
		}
	}

	@Override
	protected final boolean handleAction() {
		ShowActivity showActivity = getShowActivity();
        
        // Returns false after handing the request to ShowActivity.requestDrmEdit.
        showActivity.requestDrmEdit();
        
        return false;

	}
}
