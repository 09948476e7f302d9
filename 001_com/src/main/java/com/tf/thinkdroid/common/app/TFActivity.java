package com.tf.thinkdroid.common.app;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import com.tf.thinkdroid.common.spopup.ActionPerformer;
import com.tf.thinkdroid.common.util.UsageTracker;
import com.tf.thinkdroid.common.util.samsung.sidesync.ISideSyncImpl;
import com.tf.thinkdroid.common.util.samsung.sidesync.SideSyncBroadCastReceiver;
import com.tf.thinkdroid.common.widget.ActionBarManager;

/**
 * Base of the document screens. It gives each screen an ActionBarManager for its options menu and
 * an ActionPerformer for its popup controls, and runs the action registered under a picked menu
 * item's id. While in front, it answers SideSync's question for the open file and page.
 */
public abstract class TFActivity extends ActionFrameWorkActivity implements ISideSyncImpl {

	private final UsageTracker usageTracker = new UsageTracker();

	private final SideSyncBroadCastReceiver sideSyncReceiver = new SideSyncBroadCastReceiver(this);

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter("com.sec.android.sidesync.action.REQUEST_LORDEDOR_FILEINFO");
		if (Build.VERSION.SDK_INT >= 26)
			registerReceiver(sideSyncReceiver, filter, RECEIVER_EXPORTED);
		else
			registerReceiver(sideSyncReceiver, filter);
	}

	@Override
	protected void onPause() {
		unregisterReceiver(sideSyncReceiver);
		super.onPause();
	}

	/** @return the path of the document the screen was opened on */
	public String getSideSyncDocPath() {
		return getIntent().getData() == null ? null : getIntent().getData().getPath();
	}

	/** @return the page in view, from 0; screens with pages override it */
	public int getSideSyncFocusedPage() {
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getActionbarManager() == null)
			setActionbarManager(new ActionBarManager(this));
		setActionPerformer(createActionPerformer());
		super.onCreate(savedInstanceState);
	}

	/**
	 * @return the performer that runs the actions of this screen's popup controls. This one runs
	 *         the action registered under the control's id.
	 */
	protected ActionPerformer createActionPerformer() {
		return new ActionPerformer() {
			public void performAction(Activity container, int id) {
				TFActivity.this.performAction(id, new ActionArgs());
			}

			public void performActionWithExtras(Activity container, int id, Intent data) {
				ActionArgs args = new ActionArgs(2);
				ActionDelegateBase.setExtraIntent(args, data);
				ActionDelegateBase.setExtraResultCode(args, RESULT_OK);
				TFActivity.this.performAction(id, args);
			}

			public void performActionWithExtras(Activity container, Object tag, int id) {
				ActionArgs args = new ActionArgs(1);
				ActionDelegateBase.setExtraSelected(args, tag);
				TFActivity.this.performAction(id, args);
			}

			public void performTableInputAction(Activity container, int id, int[] values) {
				performActionWithExtras(container, id, new Intent().putExtra("values", values));
			}
		};
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (getAction(item.getItemId()) != null) {
			MenuItem.OnMenuItemClickListener listener = getMenuClickListener(item.getItemId());
			if (listener != null && listener.onMenuItemClick(item))
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Runs the action registered under id with args, if there is one.
	 */
	public void performAction(int id, ActionArgs args) {
		ActionDelegateBase action = getAction(id);
		if (action != null)
			action.action(args);
	}

	public void showToast(String msg, int duration, int gravity) {
		showToast(msg, duration, gravity, 0, 0);
	}

	/**
	 * Shows msg at gravity, moved by x and y pixels.
	 */
	public void showToast(String msg, int duration, int gravity, int x, int y) {
		Toast toast = Toast.makeText(this, msg, duration);
		toast.setGravity(gravity, x, y);
		toast.show();
	}

	public UsageTracker getUsageTracker() {
		return usageTracker;
	}
}
